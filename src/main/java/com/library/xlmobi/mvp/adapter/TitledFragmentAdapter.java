/*
 * Backs a ViewPager with parallel lists. Page i shows fragments.get(i) and is titled
 * titles.get(i), and the page count comes from the fragment list.
 */
package com.library.xlmobi.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.library.xlmobi.base.BaseFragment;

import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public TitledFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The titles list needs at least as many entries as the fragment list, or asking for a later
     * page's title throws.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
