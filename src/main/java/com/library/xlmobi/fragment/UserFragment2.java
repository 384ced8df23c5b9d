/*
 * Shows the personal-center page: a header image, a user id text and rows that open the user info,
 * help and feedback screens. The constructor inflates the layout into the base page's content
 * area, finds the views and hides the base page's task and income sections. refresh sets the
 * title, reloads the stored user, picks the header background and attaches the listeners. onClick
 * reads wxUserJson, which only loadUserInfo sets, so refresh has to run before the head image is
 * clicked.
 */
package com.library.xlmobi.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.activity.HelpActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.activity.NeedBackActivity;
import com.library.xlmobi.activity.UserInfoActivity;
import com.library.xlmobi.base.BasePage;
import com.library.xlmobi.entity.WXUser;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment2 extends BasePage implements View.OnClickListener {
    private CircleImageView headImageView;
    private RelativeLayout userInfoLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout headBackground;
    private Button clearButton;
    private TextView userIdText;

    private WXUser wxUser;
    private String wxUserJson;

    private String tag = "UserFragment";

    public UserFragment2(Activity activity) {
        super(activity);

        View layout = LayoutInflater.from(activity).inflate(R.layout.fragment_user, null);
        contentLayout.addView(layout);

        initViews(layout);

        taskSquareLayout.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.GONE);
    }

    private void initViews(View layout) {
        headImageView = (CircleImageView) layout.findViewById(R.id.headImageView);
        userInfoLayout = (RelativeLayout) layout.findViewById(R.id.ziliao);
        helpLayout = (RelativeLayout) layout.findViewById(R.id.help);
        feedbackLayout = (RelativeLayout) layout.findViewById(R.id.fankui);
        headBackground = (RelativeLayout) layout.findViewById(R.id.headbackground);
        clearButton = (Button) layout.findViewById(R.id.clear);
        userIdText = (TextView) layout.findViewById(R.id.userid);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void refresh() {
        toolbar.setTitle("");
        title.setText("个人中心");
        loadUserInfo();
        // The background follows the isWcmUser flag on each refresh, so a change to that flag
        // shows up at the next refresh.
        if (UserPrefs.isWcmUser()) {
            headBackground.setBackgroundResource(R.drawable.wcm_bg);
        } else {
            headBackground.setBackgroundResource(R.drawable.userheadbg);
        }
        headImageView.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        // The clear button stores an empty string through UserPrefs.setCache; it does not reload
        // the view.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs.setCache("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.headImageView) { // 登录
            // Tapping the head opens login only when no user JSON is stored; a tap by a logged-in
            // user does nothing. The hosting activity gets request code 3009 back.
            if (wxUserJson.equals("")) {
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3009);
            }
        } else if (id == R.id.ziliao) {
            // The info row reads UserPrefs directly rather than the cached field. Without a stored
            // user, it sets a callback that opens login with code 3009 before showing the login
            // dialog.
            if (!UserPrefs.getWxUserJson().equals("")) {
                activity.startActivity(new Intent(activity, UserInfoActivity.class));
            } else {
                setCallback(new PageCallback() {
                    @Override
                    public void onLogin() {
                        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3009);
                    }
                });
                showLoginDialog();
            }
        } else if (id == R.id.help) {
            activity.startActivity(new Intent(activity, HelpActivity.class));
        } else if (id == R.id.fankui) {
            activity.startActivity(new Intent(activity, NeedBackActivity.class));
        }
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        wxUserJson = UserPrefs.getWxUserJson();
        LogUtil.debug(tag, "wxUserJson:" + wxUserJson);
        // An empty stored string means nobody is logged in. In that case nothing changes, and the
        // id text and head image keep what they showed before.
        if (!"".equals(wxUserJson)) {
            try {
                // The head image URL comes from the JSON parsed here. The id text and unionid type
                // come from UserPrefs.getWxUser, so two sources are read.
                wxUser = EntityParser.parseWXUser(new JSONObject(wxUserJson));
                WXUser user = UserPrefs.getWxUser();
                // A unionid type of "2" shows the user id with the launcher icon. Any other type
                // shows the nickname and loads the head image, with user_head as both the
                // placeholder and the error image.
                if (user != null && user.getUnionidType() != null && user.getUnionidType().equals("2")) {
                    userIdText.setText(user.getUser_id());
                    headImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_launcher));
                } else {
                    userIdText.setText(user.getNickname());
                    ApiClient.loadImage(activity, headImageView, wxUser.getHeadimgurl(), R.drawable.user_head, R.drawable.user_head);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
