/*
 * Feeds a fixed set of fragments to a pager. The page count and tab titles come from the titles
 * list, and each page comes from the fragments list at the same index. fragments therefore needs
 * at least as many entries as titles.
 */
package com.library.xlmobi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.library.xlmobi.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragments;
	private ArrayList<String> titles;

	public TabPagerAdapter(FragmentManager manager, ArrayList<String> titles,
			List<BaseFragment> fragments) {
		super(manager);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
