/*
 * Shows one news channel as a paged list in a RecyclerView inside a pull-to-refresh container,
 * with a NewsContract presenter fetching the pages. lazyLoad shows the loading state, creates the
 * presenter and asks for the first page of the channel taken from the arguments. Each response
 * arrives through showData or showNews, which keeps it in newsBean and either replaces the list
 * when pageNum is 1 or appends to it otherwise. Taps check login and binding, then go through the
 * presenter; showNewsPage makes sure a uk value is stored before it opens the details screen.
 */
package com.library.xlmobi.mvp.ui.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.adapter.NewsAdapter;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.base.BaseView;
import com.library.xlmobi.entity.news.NewsBean;
import com.library.xlmobi.listener.OnItemClickListener;
import com.library.xlmobi.mvp.contract.NewsContract;
import com.library.xlmobi.mvp.presenter.NewsPresenterImpl;
import com.library.xlmobi.mvp.ui.activity.NewsDetailsActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.ToastUtil;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.LinearDividerDecoration;
import com.library.xlmobi.view.RecyclerViewWithEmpty;
import com.library.xlmobi.view.spring.SpringFooter;
import com.library.xlmobi.view.spring.SpringHeader;
import com.library.xlmobi.view.spring.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the BaseView and NewsView for its presenter and as the adapter's item listener, so one
 * instance handles both data delivery and taps.
 */
public class TagPageFragment extends BaseFragment implements BaseView, NewsContract.NewsView, OnItemClickListener {

    /**
     * Created in lazyLoad and also replaceable through setPresenter; the click, retry and pull
     * handlers all call it, so they expect lazyLoad to have run first.
     */
    private NewsContract.NewsPresenter presenter;

    /**
     * Channel number read from the "flag" argument; it is sent with every page request and passed
     * to the details screen as "index".
     */
    private int flag = 0; //栏目

    /**
     * Label from the "flagstr" argument, read only by the lazyLoad log line.
     */
    private String flagStr = "";

    /**
     * Last response given to showNews; onLoadMore reads its next-page flag and the details screen
     * receives it whole.
     */
    private NewsBean newsBean;

    private String logTag = "TagPageFragment";

    private SpringView springView;

    private RecyclerViewWithEmpty recyclerView;

    private LinearLayoutManager layoutManager;

    private NewsAdapter adapter;

    private List<com.library.xlmobi.entity.news.List> newsList;

    private LinearDividerDecoration itemDecoration;

    /**
     * Page that the next response belongs to: 1 makes showNews replace the list and anything
     * higher makes it append. Pull-down and loadPage reset it to 1, and load-more raises it by
     * one.
     */
    private int pageNum = 1;

    private String pageSize = "5";

    View emptyView;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((NewsContract.NewsPresenter) presenter);
    }

    @Override
    public void showData(Object data) {
        // Casts to NewsBean and reuses showNews, so a generic delivery follows the same
        // replace-or-append rule.
        showNews((NewsBean) data);
    }

    private void initViews() {
        springView = findView(R.id.springview);
        recyclerView = findView(R.id.recyclerview);
        emptyView = findView(R.id.id_empty_view);
    }

    @Override
    protected void initArgs(Bundle arguments) {
        // A missing "flag" key yields 0 and a missing "flagstr" key yields null.
        flag = arguments.getInt("flag");
        flagStr = arguments.getString("flagstr");
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        // The adapter is built on this empty list; showNews later passes whichever list it holds
        // through setNews.
        newsList = new ArrayList<>();

        initRecyclerView();

        initSpringView();
        // The empty view doubles as a retry button and requests the current pageNum again; if that
        // is above 1, showNews appends the result.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                presenter.refreshNews(activity, pageNum, flag);
            }
        });
    }

    private void initSpringView() {
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new SpringHeader(activity));
        springView.setFooter(new SpringFooter(activity));
        springView.setListener(new SpringView.Listener() {
            @Override
            public void onRefresh() {
                // Pull-down asks for page 1 through loadNews, so showNews replaces the list.
                pageNum = 1;
                presenter.loadNews(activity, flag);
            }

            @Override
            public void onLoadMore() {

                // Uses the newsBean kept by the last showNews, null until a page has arrived.
                // getIsNextPage() equal to 1 means the server has another page.
                if (newsBean != null && newsBean.getRes().getIsNextPage() == 1) {
                    pageNum++;
                    presenter.refreshNews(activity, pageNum, flag);
                } else {
                    ToastUtil.show(activity, "没有更多数据了");
                    springView.finishRefresh();
                }

            }
        });
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug(logTag, "flagstr:" + flagStr + " onLazyLoad");
        // refreshData only shows the loading state and does not touch the presenter, which is
        // created on the next line.
        refreshData();
        presenter = new NewsPresenterImpl(this);
        // On the first load pageNum is still 1, so showNews replaces the list with this result.
        presenter.loadNewsPage(activity, pageNum, flag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tagpage;
    }


    private void initRecyclerView() {
        //设置布局管理器
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        adapter = new NewsAdapter(activity, newsList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        itemDecoration = new LinearDividerDecoration(activity, LinearLayoutManager.VERTICAL);
        //添加RecyclerView item间隔
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // emptyView is the same view that initData turns into the retry button.
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(View item, int position) {
        // An empty token sends the user to login, tagged "login_news". A logged-in but unbound
        // user goes to binding with code 3019, started from the activity so that the activity's
        // onActivityResult gets the result. Only a bound user reaches the presenter.
        if (!"".equals(UserPrefs.getToken())) {
            if (UserPrefs.isBound()) {
                presenter.onNewsClick(item, position);
            } else {
                Intent bindIntent = new Intent(activity, BindActivity.class);
                activity.startActivityForResult(bindIntent, 3019);
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("tag", "login_news");
            startActivity(intent);
        }
    }

    public void refreshData() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
        //下拉，上拉 结束
        springView.finishRefresh();
    }

    public void showNews(NewsBean news) {
        newsBean = news;
        if (pageNum == 1) { //刷新
            // On page 1 the list object is swapped for the one in the response, so later appends
            // grow that list, and the adapter gets the new reference through setNews.
            newsList = news.getRes().getList();
        } else { //加载
            List<com.library.xlmobi.entity.news.List> nextList = news.getRes().getList();
            // A null page list is skipped, which leaves the shown items unchanged.
            if (nextList != null) {
                newsList.addAll(nextList);
            }
        }
        adapter.setNews(newsList);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(activity, message);
        // Any message also clears the adapter by passing null to setNews, while newsList keeps its
        // items.
        adapter.setNews(null);
    }

    public void loadPage(int channel) {
        refreshData();
        // loadNews asks for page 1 of the channel, so showNews replaces the list.
        pageNum = 1;
        presenter.loadNews(activity, channel);
    }

    @Override
    public void showNewsPage(int position) {
        // An empty stored uk triggers a fetch first, and the details screen opens only after a uk
        // has been saved; otherwise it opens at once.
        if (UserPrefs.getUk().equals("")) {
            fetchUserInfoAndOpen(position);
        } else {
            openNewsDetails(position);
        }
    }

    private void openNewsDetails(int position) {
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        // position indexes newsList as it stands now, so it has to match what the adapter shows.
        intent.putExtra("list", newsList.get(position));
        intent.putExtra("index", flag);
        intent.putExtra("newsBean", newsBean);
        // Started from the fragment with code 3010, so Android routes the result to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 3010);
    }

    /**
     * position is final because the anonymous listener reads it when the response arrives.
     */
    private void fetchUserInfoAndOpen(final int position) {
        new ApiClient().getUkInfo(activity, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onUkResponse(response);
            }

            public void onUkResponse(JSONObject response) {
                // A result of 1 saves the uk found under res to UserPrefs and then opens the
                // details. Any other result, or a network error, shows a toast asking the user to
                // tap again.
                if (response.optInt("result") == 1) {
                    UserPrefs.setUk(response.optJSONObject("res").optString("uk"));
                    openNewsDetails(position);
                } else {
                    ToastUtil.show(activity, "数据加载未成功，请重新点击");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(activity, "数据加载未成功，请重新点击");

            }
        });
    }

    public void attachPresenter(NewsContract.NewsPresenter presenter) {
        this.presenter = presenter;
    }
}
