/*
 * Loads the profile under the loading dialog and copies its ten fields into the matching edits by
 * index. Saving reads them back by the same index and sends them. IDS, the values array in
 * initData and the argument order of submitUserProfile must stay aligned, or fields land in the
 * wrong place.
 */
package com.library.xlmobi.activity;

import android.view.View;
import android.widget.EditText;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.Cuserinfo;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;

import org.json.JSONObject;

/**
 * The profile form (newbie task 1): filled from cuserinfo, saved with causer; returns 3023 once
 * saved.
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * The fields in the order submitUserProfile takes them (no avatar is sent).
     */
    private static final int[] IDS = {R.id.gender, R.id.age_section, R.id.fds_total, R.id.wx_account, R.id.interest,
            R.id.nickname, R.id.mobile, R.id.qq, R.id.alipay, R.id.invitecode};
    /**
     * edits[i] holds the view for IDS[i]; it is filled in initView before any request is sent.
     */
    private EditText[] edits = new EditText[IDS.length];

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initView() {
        for (int i = 0; i < IDS.length; i++) {
            edits[i] = (EditText) findViewById(IDS[i]);
        }
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ReplyListener reply = new ReplyListener(this) {
            @Override
            void onOk(JSONObject response) {
                Cuserinfo info = EntityParser.parseCuserinfo(response);
                // Same order as IDS, so values[6] is the mobile and goes to edits[6].
                String[] values = {info.getGender(), info.getAge_section(), info.getFds_total(), info.getWx_account(),
                        info.getInterest(), info.getNickname(), info.getMobile(), info.getQq(), info.getAlipay(),
                        info.getInvitecode()};
                for (int i = 0; i < IDS.length; i++) {
                    edits[i].setText(values[i]);
                }
            }
        };
        new ApiClient().getUserInfo(this, reply, reply);
    }

    @Override
    public void onClick(View v) {
        ReplyListener reply = new ReplyListener(this) {
            @Override
            void onOk(JSONObject response) {
                setResult(3023);
                finish();
            }
        };
        // The empty argument between text(5) and text(6) keeps the remaining fields in their
        // positions.
        new ApiClient().submitUserProfile(this, text(0), text(1), text(2), text(3), text(4), text(5), "", text(6),
                text(7), text(8), text(9), reply, reply);
    }

    /**
     * Trimmed text of edits[i], so i is an index into IDS, not a view id.
     */
    private String text(int i) {
        return edits[i].getText().toString().trim();
    }
}
