/*
 * News-sharing page that loads tag titles once from the server and builds a tabbed ViewPager with
 * one TagPageFragment per title. The first refresh calls loadTitles, whose callback passes the
 * parsed titles, or a built-in list of eight titles on failure, to setupTabs, which creates the
 * fragments, constructs a NewsPresenterImpl for each and wires the pager to the TabLayout. Tapping
 * the task-square header opens HelpNewsActivity, and refreshPage asks one tab's fragment to load
 * its content.
 */
package com.library.xlmobi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.MainActivity;
import com.library.xlmobi.adapter.TabPagerAdapter;
import com.library.xlmobi.activity.HelpNewsActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.base.BasePage;
import com.library.xlmobi.mvp.contract.TaskContract;
import com.library.xlmobi.mvp.presenter.NewsPresenterImpl;
import com.library.xlmobi.mvp.presenter.TaskPresenterImpl;
import com.library.xlmobi.mvp.ui.fragment.news.TagPageFragment;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资讯分享
 */
public class NewsPage extends BasePage implements ViewPager.OnPageChangeListener, TaskContract.TaskView<Object> {
    private TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private ArrayList<String> titles;
    /**
     * Created with this page as its view; setPresenter below ignores what it is given, so this
     * field stays the only presenter.
     */
    private TaskContract.TaskPresenter presenter = new TaskPresenterImpl(this);

    public NewsPage(Activity activity) {
        super(activity);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragement_news, null);
        contentLayout.addView(rootView);
        // Must follow addView, because findView searches the frame root that now holds this
        // content.
        initView();
        taskSquareLayout.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.GONE);
        taskSquareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, HelpNewsActivity.class));
            }
        });
    }


    private void initView() {
        tabLayout = findView(R.id.tablayout);
        viewPager = findView(R.id.viewpager);
    }

    /**
     * Cleared after the first refresh, so titles and fragments are created and requested only once
     * per page instance.
     */
    private boolean firstLoad = true;
    ;

    @Override
    public void refresh() {
        toolbar.setTitle("");
        title.setText("资讯分享");
        if (firstLoad) {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            loadTitles();
        }
        firstLoad = false;
    }

    // 1.请求资讯种类
    private void loadTitles() {
        showLoading();
        new ApiClient().getTagsList(activity, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject obj) {
                // Only a result of 1 counts as success; any other value, like a network error,
                // falls back to the built-in titles.
                if (obj.optInt("result") == 1) {
                    setupTabs(EntityParser.parseTitles(obj).getRes(), true);
                } else {
                    setupTabs(null, false);
                }
                hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                setupTabs(null, false);
            }
        });
    }


    // 2.更具标题设置将标题设置viewpager
    private void setupTabs(List<String> data, boolean ok) {
        if (ok) {
            // Server titles are appended in order, e.g. three titles give tabs at indexes 0 to 2.
            for (int i = 0; i < data.size(); i++) {
                titles.add(data.get(i));
            }
        } else {
            // Built-in fallback used when the request fails or the result is not 1.
            titles.add("热点");
            titles.add("排行");
            titles.add("生活");
            titles.add("八卦");
            titles.add("段子");
            titles.add("财富");
            titles.add("星座");
            titles.add("旅行");
        }

        // Each fragment gets its tab index as "flag" and its title as "flagstr"; the
        // NewsPresenterImpl is built with the fragment and not kept here.
        for (int i = 0; i < titles.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            bundle.putString("flagstr", titles.get(i));
            TagPageFragment pageFragment = new TagPageFragment();
            pageFragment.setArguments(bundle);
            new NewsPresenterImpl(pageFragment);
            fragments.add(pageFragment);
        }


        // The activity's fragment manager is used because this page is not a fragment; the cast
        // requires the host to be a MainActivity.
        pagerAdapter = new TabPagerAdapter(((MainActivity)activity).getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Both calls build the tab strip from pagerAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    /**
     * index must be a valid tab index. fragments stays empty until setupTabs has run.
     */
    public void refreshPage(int index) {
        ((TagPageFragment)fragments.get(index)).loadPage(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setPresenter(TaskContract.TaskPresenter presenter) {
    }
}
