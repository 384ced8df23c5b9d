/*
 * Sends two independent requests when the screen opens. The invite request fills the code, then
 * chains a shortening request on the url it returned, and that reply fills the link. The record
 * request fills the list. Each ReplyListener calls showLoading when it is built and hideLoading
 * when its reply arrives.
 */
package com.library.xlmobi.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.FriendRecord;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's invite link (Appinvitefriend, shortened by Cshorturl) and invite code, and the
 * friends invited so far (Appinviterecord).
 */
public class AppinviteFriendActivity extends BaseActivity {
    private TextView linkText, codeText;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appinvitefriend;
    }

    @Override
    public void initView() {
        linkText = (TextView) findViewById(R.id.link);
        codeText = (TextView) findViewById(R.id.invitecode);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        // One client is shared so the nested shortening call can reuse it from inside the invite
        // reply.
        final ApiClient apiClient = new ApiClient();
        ReplyListener invite = new ReplyListener(this) {
            @Override
            void onOk(JSONObject response) {
                codeText.setText(response.optString("invitecode"));
                ReplyListener shortUrl = new ReplyListener(AppinviteFriendActivity.this) {
                    @Override
                    void onOk(JSONObject response) {
                        linkText.setText(response.optString("url"));
                    }
                };
                // Runs only after an ok invite reply, because the long url comes from that reply;
                // otherwise the link text stays unset.
                apiClient.shortenUrl(AppinviteFriendActivity.this, response.optString("url"), shortUrl, shortUrl);
            }
        };
        apiClient.inviteFriend(this, "", invite, invite);
        ReplyListener record = new ReplyListener(this) {
            @Override
            void onOk(JSONObject response) {
                List<String> rows = new ArrayList<String>();
                for (FriendRecord friend : EntityParser.parseFriendRecordList(response)) {
                    // Each row is one plain string, for example nickname "Lee", time "t" and
                    // reward "0.5" give "Lee  t  +0.5元".
                    rows.add(friend.getNickname() + "  " + friend.getTime() + "  +" + friend.getReward() + "元");
                }
                listView.setAdapter(new ArrayAdapter<String>(AppinviteFriendActivity.this,
                        android.R.layout.simple_list_item_1, rows));
            }
        };
        apiClient.getInviteRecord(this, "", record, record);
    }
}
