/*
 * Shows the user's withdrawable balance with entries for withdrawal methods, the withdrawal record
 * and a YYDB screen. tryLazyLoad calls loadCash, which asks ApiClient for the balance; both Volley
 * callbacks post to the handler, which hides the loading indicator and shows curCash on success.
 * onClick first checks the stored user JSON, then isWcmUser or isBound, and opens BindActivity
 * when neither holds. The withdrawal screens receive curCash as an extra and start with request
 * code 3000, while login and bind use 3008.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.activity.CuserwitLogActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.activity.TiXianPActivity;
import com.library.xlmobi.activity.TiXianQActivity;
import com.library.xlmobi.activity.TiXianZActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.mvp.ui.activity.YYDBActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;

public class WithDrawalFragement extends BaseFragment implements View.OnClickListener {
    private RelativeLayout zhifubaoLayout;
    private RelativeLayout qLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout yydbLayout;
    private LinearLayout rawRecordLayout;

    private TextView accountText;
    /**
     * Formatted balance, null until the first successful response; both the account text and the
     * withdrawal intents read it.
     */
    String curCash;

    private ApiClient requester;

    private void initViews() {
        accountText = findView(R.id.myaccount);
        rawRecordLayout = findView(R.id.rawalrecord);
        qLayout = findView(R.id.q);
        zhifubaoLayout = findView(R.id.zhifubao);
        phoneLayout = findView(R.id.phone);
        yydbLayout = findView(R.id.yydb);
    }

    public void loadCash() {
        showLoading();
        requester = new ApiClient();
        requester.getMyAbleMoney(activity, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only result "1" counts as success. The message is sent before curCash is set,
                // but Volley delivers this callback on the main thread and handleMessage runs
                // later on that same looper, so curCash is already set when it is read.
                if ("1".equals(response.optString("result"))) {
                    handler.sendEmptyMessage(0);
                    curCash = FormatUtil.formatMoney(response.optString("curcash"));
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment. Message 0 means success and 1 means failure; both hide the loading
     * indicator, and failure leaves the previous balance text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case 0:
                    accountText.setText(curCash);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawal;
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        zhifubaoLayout.setOnClickListener(this);
        qLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        rawRecordLayout.setOnClickListener(this);
        yydbLayout.setOnClickListener(this);

        // The YYDB entry is hidden unless UserPrefs enables it; its click is only handled in the
        // bound branch below.
        if (!UserPrefs.isYydbEnabled()) {
            yydbLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void tryLazyLoad() {
        loadCash();
    }

    @Override
    public void onClick(View v) {
        if(!UserPrefs.getWxUserJson().equals("")){
            // Users for whom isWcmUser is true skip the bind check; this branch has no YYDB case,
            // so that entry does nothing for them.
            if(UserPrefs.isWcmUser()){
                Intent it = new Intent();
                int id = v.getId();
                if (id == R.id.zhifubao) {
                    it.setClass(activity, TiXianZActivity.class);
                    it.putExtra("curcash", curCash);
                    activity.startActivityForResult(it, 3000);
                } else if (id == R.id.q) {
                    it.setClass(activity, TiXianQActivity.class);
                    it.putExtra("curcash", curCash);
                    activity.startActivityForResult(it, 3000);
                } else if (id == R.id.phone) {
                    it.setClass(activity, TiXianPActivity.class);
                    it.putExtra("curcash", curCash);
                    activity.startActivityForResult(it, 3000);
                } else if (id == R.id.rawalrecord) {
                    activity.startActivity(new Intent(activity, CuserwitLogActivity.class));
                }
            } else if (UserPrefs.isBound()) {
                Intent it = new Intent();

                int id = v.getId();
                if (id == R.id.zhifubao) {
                    it.setClass(activity, TiXianZActivity.class);
                    it.putExtra("curcash", curCash);
                    activity.startActivityForResult(it, 3000);
                } else if (id == R.id.q) {
                    it.setClass(activity, TiXianQActivity.class);
                    it.putExtra("curcash", curCash);
                    activity.startActivityForResult(it, 3000);
                } else if (id == R.id.phone) {
                    it.setClass(activity, TiXianPActivity.class);
                    it.putExtra("curcash", curCash);
                    activity.startActivityForResult(it, 3000);
                } else if (id == R.id.rawalrecord) {
                    activity.startActivity(new Intent(activity, CuserwitLogActivity.class));
                } else if (id == R.id.yydb) {
                    activity.startActivity(new Intent(activity, YYDBActivity.class));
                }
            } else {
                // Logged in but neither flagged by isWcmUser nor bound: every entry sends the user
                // to BindActivity with 3008 instead.
                activity.startActivityForResult(new Intent(activity, BindActivity.class), 3008);
            }
        } else {
            // Not logged in: the stored callback opens LoginActivity with 3008 when the permission
            // dialog calls onLogin.
            setCallback(new LoginCallback() {
                @Override
                public void onLogin() {
                    activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3008);
                }
            });
            showPermissionDialog();
        }
    }
}
