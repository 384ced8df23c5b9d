/*
 * Opens the article passed in the "list" extra and sets the screen's result at load time. The
 * share button shortens the article URL with the stored uk appended, then hands the title and
 * short link to TaskCenterPageActivity.share.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.TaskCenterPageActivity;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.news.List;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.ToastUtil;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;

/**
 * One article of column "index" in a WebView. Its share link carries the user's uk, so friends'
 * reads pay the user. Returns 3011 with "index" so that the column reloads (its read counts).
 */
public class NewsDetailsActivity extends BaseActivity {

    private List news;

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetails;
    }

    @Override
    public void initView() {
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The extra must hold the imported com.library.xlmobi.entity.news.List article entity, not
        // a java.util.List.
        news = (List) getIntent().getSerializableExtra("list");
        ((WebView) findViewById(R.id.webview)).loadUrl(news.getUrl());
        // Set at load rather than on exit, so any way of leaving, Back included, returns 3011. The
        // index is echoed back, or 0 when the caller sent none.
        setResult(3011, new Intent().putExtra("index", getIntent().getIntExtra("index", 0)));
    }

    @Override
    public void onClick(View v) {
        new ApiClient().shortenUrl(this, news.getUrl() + "?uk=" + UserPrefs.getUk(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives "" when the reply has no "url", and the shared text is then only
                // the title and a space.
                TaskCenterPageActivity.share(activity, news.getTitle() + " " + response.optString("url"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(activity, "网络异常，请稍后再试");
            }
        });
    }
}
