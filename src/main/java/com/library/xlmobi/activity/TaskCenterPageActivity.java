/*
 * Fills the screen from the "qdidata" extra. A click chains two requests under one loading dialog:
 * first shorten the task url, then record the share with the task id, the "rid" extra and "0". The
 * title plus the short url goes to the share sheet only after a result "1". The activity is the
 * error listener of both requests; it hides the dialog and toasts a network error.
 */
package com.library.xlmobi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.ToastUtil;

import org.json.JSONObject;

/**
 * One share task: sharing shortens its link, records the share (shareAd) and then hands the link
 * to the system share sheet; the screen then returns 3014 so that the share list reloads.
 */
public class TaskCenterPageActivity extends BaseActivity implements Response.ErrorListener {

    private QdiData qdiData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_taskcenterpage;
    }

    @Override
    public void initView() {
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void initData() {
        qdiData = (QdiData) getIntent().getSerializableExtra("qdidata");
        ((TextView) findViewById(R.id.title)).setText(qdiData.getTitle());
        ApiClient.loadImage(this, (ImageView) findViewById(R.id.icon), qdiData.getIcon());
        ((TextView) findViewById(R.id.reward)).setText("分享奖励" + FormatUtil.format(qdiData.getShare_reveune())
                + "元，好友每次浏览奖励" + FormatUtil.format(qdiData.getBrowser_reward()) + "元");
        ((TextView) findViewById(R.id.content)).setText(qdiData.getContent());
    }

    @Override
    public void onClick(View v) {
        showLoading();
        final ApiClient apiClient = new ApiClient();
        // One client serves both calls; the shortening reply is final so the share reply can read
        // its url.
        apiClient.shortenUrl(this, qdiData.getUrl(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject shortUrl) {
                apiClient.shareAd(activity, qdiData.getId(), getIntent().getStringExtra("rid"), "0", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();
                        ToastUtil.show(activity, response.optString("msg"));
                        if (response.optString("result").equals("1")) {
                            // The result is set before sharing but the screen is not finished, so
                            // 3014 reaches the caller once the user leaves the screen.
                            setResult(3014);
                            share(activity, qdiData.getTitle() + " " + shortUrl.optString("url"));
                        }
                    }
                }, TaskCenterPageActivity.this);
            }
        }, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoading();
        ToastUtil.show(activity, "网络异常，请稍后再试");
    }

    /** Hands text to the system share sheet. */
    public static void share(Activity activity, String text) {
        // A chooser with a title makes the user pick the target app every time instead of using a
        // saved default.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
