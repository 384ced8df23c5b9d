/*
 * Shows the withdrawal page: the current withdrawable amount, rows that open three withdrawal
 * screens, and a row that opens the record screen. refresh wires the click listeners and calls
 * loadCash, which shows a loading state and calls ApiClient.getMyAbleMoney. The success or error
 * listener posts to the handler, which hides loading and, for what 0, puts curCash into the amount
 * text. onClick passes curCash to the chosen screen, so it gets the last loaded value, or null
 * before any load has succeeded.
 */
package com.library.xlmobi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.library.xlmobi.base.BasePage;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;

public class WithdrawalFragment extends BasePage implements View.OnClickListener {
    private TextView accountText;
    private LinearLayout recordLayout;
    private RelativeLayout qLayout, alipayLayout, phoneLayout;

    private ApiClient cashRequest;

    /**
     * curCash holds the formatted amount from the last successful load. A failed load leaves the
     * previous value in place.
     */
    String curCash;

    /**
     * Every message hides loading first, so both success code 0 and failure code 1 end the loading
     * state. Only 0 updates the text.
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

    private void initViews(View layout) {
        accountText = (TextView) layout.findViewById(R.id.myaccount);
        recordLayout = (LinearLayout) layout.findViewById(R.id.rawalrecord);
        qLayout = (RelativeLayout) layout.findViewById(R.id.q);
        alipayLayout = (RelativeLayout) layout.findViewById(R.id.zhifubao);
        phoneLayout = (RelativeLayout) layout.findViewById(R.id.phone);
    }

    /**
     * The layout is chosen once here from isWcmUser. A later change to that flag takes a new
     * instance to switch layouts.
     */
    public WithdrawalFragment(Activity activity) {
        super(activity);

        View layout;
        if (UserPrefs.isWcmUser()) {
            layout = LayoutInflater.from(activity).inflate(R.layout.fragment_wcm_withdrawal, null);
        } else {
            layout = LayoutInflater.from(activity).inflate(R.layout.fragment_withdrawal, null);
        }
        contentLayout.addView(layout);

        initViews(layout);

        taskSquareLayout.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.GONE);
    }

    /**
     * 加载提现金额
     */
    public void loadCash() {
        showLoading();
        // Each load creates a new ApiClient and keeps it in cashRequest, replacing the previous
        // reference.
        cashRequest = new ApiClient();
        cashRequest.getMyAbleMoney(activity, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResult(response);
            }

            public void handleResult(JSONObject response) {
                // Only result "1" counts as success. The "curcash" string is passed through
                // FormatUtil.formatMoney before display; any other result only hides loading.
                if ("1".equals(response.optString("result"))) {
                    handler.sendEmptyMessage(0);
                    curCash = FormatUtil.formatMoney(response.optString("curcash"));
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also sends code 1, so the handler treats it the same as a result
                // other than "1".
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void refresh() {
        toolbar.setTitle("");
        title.setText("兑换提现");
        // Listeners are set on every refresh. Setting one again replaces the earlier listener, so
        // repeated refreshes do not stack clicks.
        alipayLayout.setOnClickListener(this);
        qLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        loadCash();
    }

    @Override
    public void onClick(View v) {
        // There are three cases. With no stored user, a login callback with code 3008 is set and
        // the login dialog is shown. A logged-in user who is a wcm user or is bound gets the
        // screen for the tapped row. Anyone else goes to BindActivity with code 3008, whatever row
        // was tapped.
        if (!UserPrefs.getWxUserJson().equals("")) {
            if (UserPrefs.isWcmUser()) {
                // Each withdrawal screen gets curCash under "curcash" and starts for a result with
                // code 3000. The record row starts its screen with no result code and no amount.
                Intent intent = new Intent();
                int id = v.getId();
                if (id == R.id.zhifubao) {
                    intent.setClass(activity, TiXianZActivity.class);
                    intent.putExtra("curcash", curCash);
                    activity.startActivityForResult(intent, 3000);
                } else if (id == R.id.q) {
                    intent.setClass(activity, TiXianQActivity.class);
                    intent.putExtra("curcash", curCash);
                    activity.startActivityForResult(intent, 3000);
                } else if (id == R.id.phone) {
                    intent.setClass(activity, TiXianPActivity.class);
                    intent.putExtra("curcash", curCash);
                    activity.startActivityForResult(intent, 3000);
                } else if (id == R.id.rawalrecord) {
                    activity.startActivity(new Intent(activity, CuserwitLogActivity.class));
                }
            } else if (UserPrefs.isBound()) {
                Intent intent = new Intent();
                int id = v.getId();
                if (id == R.id.zhifubao) {
                    intent.setClass(activity, TiXianZActivity.class);
                    intent.putExtra("curcash", curCash);
                    activity.startActivityForResult(intent, 3000);
                } else if (id == R.id.q) {
                    intent.setClass(activity, TiXianQActivity.class);
                    intent.putExtra("curcash", curCash);
                    activity.startActivityForResult(intent, 3000);
                } else if (id == R.id.phone) {
                    intent.setClass(activity, TiXianPActivity.class);
                    intent.putExtra("curcash", curCash);
                    activity.startActivityForResult(intent, 3000);
                } else if (id == R.id.rawalrecord) {
                    activity.startActivity(new Intent(activity, CuserwitLogActivity.class));
                }
            } else {
                activity.startActivityForResult(new Intent(activity, BindActivity.class), 3008);
            }
        } else {
            setCallback(new PageCallback() {
                @Override
                public void onLogin() {
                    activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3008);
                }
            });
            showLoginDialog();
        }
    }

}
