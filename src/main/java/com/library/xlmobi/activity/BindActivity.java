/*
 * Both buttons share one click handler that validates in order. A phone is always required; the
 * code button then sends an SMS code, and binding also needs the entered code. A successful bind
 * marks the user bound in UserPrefs before returning 3002 and closing.
 */
package com.library.xlmobi.activity;

import android.view.View;
import android.widget.EditText;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.ToastUtil;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;

/**
 * Binds a phone to the signed-in user with the SMS code (cphonecode, cbunding) and an optional
 * invite code; returns 3002 once bound.
 */
public class BindActivity extends BaseActivity {
    private EditText phoneEdit, codeEdit, inviteEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void initView() {
        phoneEdit = (EditText) findViewById(R.id.phone);
        codeEdit = (EditText) findViewById(R.id.code);
        inviteEdit = (EditText) findViewById(R.id.invitecode);
        findViewById(R.id.get_code).setOnClickListener(this);
        findViewById(R.id.bind).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Checked before the button id, so an empty phone blocks both sending a code and binding.
        if (phone.equals("")) {
            ToastUtil.show(this, "请输入手机号");
        } else if (v.getId() == R.id.get_code) {
            // A plain ReplyListener only toasts the reply's msg; nothing else changes when the
            // code is sent.
            ReplyListener reply = new ReplyListener(this);
            new ApiClient().sendPhoneCode(this, phone, reply, reply);
        } else if (code.equals("")) {
            ToastUtil.show(this, "请输入验证码");
        } else {
            ReplyListener reply = new ReplyListener(this) {
                @Override
                void onOk(JSONObject response) {
                    UserPrefs.setBound(true);
                    setResult(3002);
                    finish();
                }
            };
            // The invite code may be empty; it is sent trimmed as it is.
            new ApiClient().bindPhone(this, phone, code, inviteEdit.getText().toString().trim(), reply, reply);
        }
    }
}
