/*
 * Validates only the feedback text: empty text is refused with a toast and no request is sent,
 * while the contact may be empty. ReplyListener toasts the reply's msg and closes the screen only
 * on result "1", so a rejected submission keeps the typed text for another try.
 */
package com.library.xlmobi.activity;

import android.view.View;
import android.widget.EditText;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Sends feedback text and a contact (feedback/add); closes once the reply says it was taken.
 */
public class NeedBackActivity extends BaseActivity {
    private EditText contentEdit, contactEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_needback;
    }

    @Override
    public void initView() {
        contentEdit = (EditText) findViewById(R.id.content);
        contactEdit = (EditText) findViewById(R.id.contact);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so content made only of spaces counts as empty and is refused.
        String content = contentEdit.getText().toString().trim();
        if (content.equals("")) {
            ToastUtil.show(this, "请输入反馈内容");
            return;
        }
        ReplyListener reply = new ReplyListener(this) {
            @Override
            void onOk(JSONObject response) {
                finish();
            }
        };
        new ApiClient().submitFeedback(this, content, contactEdit.getText().toString().trim(), reply, reply);
    }
}
