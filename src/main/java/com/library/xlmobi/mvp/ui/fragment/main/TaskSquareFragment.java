/*
 * Hosts three task tabs (share, news and download) in a NoScrollViewPager linked to a TabLayout
 * that shows custom tab views. initData builds the child fragments, the titles and the adapter
 * only once, guarded by firstLoad. createTabView looks up titles and icons by the same index as
 * the fragments, so fragments, tabTitles and tabIcons must stay in the same order. The refresh and
 * select methods reach the child fragments at fixed positions 0 to 2 and rely on initData having
 * run.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.mvp.adapter.TitledFragmentAdapter;
import com.library.xlmobi.mvp.ui.fragment.tasksquare.DownloadTaskFragment;
import com.library.xlmobi.mvp.ui.fragment.tasksquare.NewsTaskFragment;
import com.library.xlmobi.mvp.ui.fragment.tasksquare.ShareTaskFragment;
import com.library.xlmobi.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TaskSquareFragment extends BaseFragment {

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<BaseFragment> fragments;
    private List<String> tabTitles;
    /**
     * Indexed by tab position, parallel to fragments and tabTitles.
     */
    private int[] tabIcons = {R.drawable.tab_tasksquare1, R.drawable.tab_tasksquare2, R.drawable.tab_tasksquare3};
    /**
     * Keeps later initData calls from replacing the child fragments that the refresh methods cast
     * by position.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tasksquare;
    }

    @Override
    protected void initView() {
        tabLayout = findView(R.id.tablayout);
        viewPager = findView(R.id.viewpager);
    }

    @Override
    protected void initData() {
        if(firstLoad){
            fragments = new ArrayList<>();
            fragments.add(new ShareTaskFragment());
            fragments.add(new NewsTaskFragment());
            fragments.add(new DownloadTaskFragment());

            tabTitles = new ArrayList<>();
            tabTitles.add("分享任务");
            tabTitles.add("今日头条");
            tabTitles.add("高额任务");

            TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
            viewPager.setAdapter(adapter);
            // setupWithViewPager creates the tabs from the adapter, so setupTabs must run after
            // it; before that, getTabAt would return null.
            tabLayout.setupWithViewPager(viewPager);
            setupTabs();

            // Moves to page 1 and then back to page 0, so the pager ends on the share tab.
            viewPager.setCurrentItem(1);
            viewPager.setCurrentItem(0);

            firstLoad = false;
        }
    }

    private void setupTabs() {
        tabLayout.getTabAt(0).setCustomView(createTabView(0));
        tabLayout.getTabAt(1).setCustomView(createTabView(1));
        tabLayout.getTabAt(2).setCustomView(createTabView(2));
    }

    public void refreshShareTask(){
        ((ShareTaskFragment)fragments.get(0)).refreshData();
    }
    /**
     * page is passed straight through to the news fragment's onTabChanged.
     */
    public void refreshNewsTask(int page){
        ((NewsTaskFragment)fragments.get(1)).onTabChanged(page);
    }

    public void refreshDownloadTask(){
        ((DownloadTaskFragment)fragments.get(2)).refreshData();
    }

    /**
     * Each position has its own layout, and each must contain txt_title and img_title. A position
     * outside 0 to 2 leaves v null, and the findViewById call below then throws
     * NullPointerException.
     */
    public View createTabView(final int position) {
        View v = null;

        switch(position){
            case 0:
                v = LayoutInflater.from(activity).inflate(R.layout.item_tab1, null);
                break;
            case 1:
                v = LayoutInflater.from(activity).inflate(R.layout.item_tab2, null);
                break;
            case 2:
                v = LayoutInflater.from(activity).inflate(R.layout.item_tab3, null);
                break;
        }

        TextView tv = (TextView) v.findViewById(R.id.txt_title);
        tv.setText(tabTitles.get(position));
        ImageView img = (ImageView) v.findViewById(R.id.img_title);
        img.setImageResource(tabIcons[position]);
        return v;
    }

    public void selectShareTab(){
        viewPager.setCurrentItem(0);
    }

    public void selectNewsTab(){
        viewPager.setCurrentItem(1);
    }

    public void selectDownloadTab(){
        viewPager.setCurrentItem(2);
    }

    @Override
    protected void tryLazyLoad() {

    }

    @Override
    protected void lazyLoad() {

    }
}
