/*
 * Reads the offer from the "qdiAliad" extra and fills the screen from it, including the button
 * label. On click, the package manager is asked for a launch intent for the offer's package name.
 * No intent means the app is not installed, so the download url is opened in a viewer instead.
 * With an intent, the app is launched and completion is reported; any reply's msg is toasted, and
 * only result "1" returns 3016 and closes.
 */
package com.library.xlmobi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.ToastUtil;

import org.json.JSONObject;

/**
 * One download offer. Its button downloads the app while it is not installed; once installed it
 * opens the app, which finishes the offer: that is reported (sendResultCallback) and the screen
 * returns 3016.
 */
public class CpaTaskInfo extends BaseActivity {

    private QdiAliad qdiAliad;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpataskinfo;
    }

    @Override
    public void initView() {
        findViewById(R.id.start).setOnClickListener(this);
    }

    @Override
    public void initData() {
        qdiAliad = (QdiAliad) getIntent().getSerializableExtra("qdiAliad");
        ApiClient.loadImage(this, (ImageView) findViewById(R.id.icon), qdiAliad.getIcon());
        ((TextView) findViewById(R.id.title)).setText(qdiAliad.getTitle());
        ((TextView) findViewById(R.id.size)).setText(qdiAliad.getAppsize());
        ((TextView) findViewById(R.id.profile)).setText(qdiAliad.getAdprofile().replace("|", "\n"));
        ((TextView) findViewById(R.id.reward)).setText("+" + FormatUtil.format(qdiAliad.getReward()) + "元");
        ((Button) findViewById(R.id.start)).setText(qdiAliad.getClickbtnname());
    }

    @Override
    public void onClick(View v) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(qdiAliad.getSchemaURL());
        // Returns before reporting, so the offer is reported only when the app is opened, never
        // when it is downloaded.
        if (launch == null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qdiAliad.getDownloadurl())));
            return;
        }
        startActivity(launch);
        new ApiClient().sendResultCallback(this, qdiAliad.getPbkey(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToastUtil.show(activity, response.optString("msg"));
                if (response.optString("result").equals("1")) {
                    setResult(3016);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(activity, "网络异常，请稍后再试");
            }
        });
    }
}
