/*
 * One button gets an authorisation code from SignIn.authorize and sends it to the server. A reply
 * with result "1" stores the whole reply plus its openid, unionid, token, user_id, nickname and
 * bound flag, then returns 3002 and closes.
 */
package com.library.xlmobi.activity;

import android.view.View;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;

import signin.SignIn;

/**
 * Signs in with the sign-in service's authorisation code (cguwx), keeps the user in UserPrefs and
 * returns 3002; a failed reply shows its msg and the screen stays.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        ReplyListener reply = new ReplyListener(this) {
            @Override
            void onOk(JSONObject response) {
                // The bound flag is true only when isbind is "1"; any other value, or a missing
                // field, counts as not bound.
                UserPrefs.setLogin(response.toString(), response.optString("openid"), response.optString("unionid"),
                        response.optString("token"), response.optString("user_id"), response.optString("nickname"),
                        response.optString("isbind").equals("1"));
                setResult(3002);
                finish();
            }
        };
        new ApiClient().signInByCode(this, SignIn.authorize(), reply, reply);
    }
}
