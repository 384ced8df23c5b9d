/*
 * Loads paged news lists for a channel and routes item clicks to the view. loadNews and
 * refreshNews both delegate to loadNewsPage, which asks the API client for one page with a page
 * size of 30. On reply it either shows the parsed data or the server's message. Progress is hidden
 * after every reply and after a network error.
 */
package com.library.xlmobi.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.entity.news.NewsBean;
import com.library.xlmobi.mvp.contract.NewsContract;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.LogUtil;

import org.json.JSONObject;

public class NewsPresenterImpl implements NewsContract.NewsPresenter{
    private NewsContract.NewsView view;
    /**
     * Sent to the API as a string, like the page number and channel.
     */
    private String pageSize = "30";

    public NewsPresenterImpl(NewsContract.NewsView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * The clicked view is ignored; only the position is passed on.
     */
    @Override
    public void onNewsClick(View view, int position) {
        this.view.showNewsPage(position);
    }

    @Override
    public void loadNews(Context context,int channel) {
        loadNewsPage(context,1,channel);
    }

    @Override
    public void loadNewsPage(Context context, int page,int channel) {
        ApiClient apiClient = new ApiClient();
        apiClient.getActivityList(context,
                page + "", pageSize, channel + "", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    private void handleResponse(JSONObject response) {
                        // The raw response is logged before parsing, so it appears even when
                        // parsing or the result check goes the failure way.
                        LogUtil.debug("devlog", response.toString());
                        NewsBean newsResponse = EntityParser.parseNewsBean(response);
                        // A result of 1 means success, so the parsed bean goes to the view; any
                        // other value shows the bean's msg text instead.
                        if (newsResponse.getResult().intValue() == 1) {
                            view.showData(newsResponse);
                        } else {
                            view.showMessage(newsResponse.getMsg());
                        }
                        view.hideProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void refreshNews(Context context,int page,int channel) {
        loadNewsPage(context, page, channel);
    }
}
