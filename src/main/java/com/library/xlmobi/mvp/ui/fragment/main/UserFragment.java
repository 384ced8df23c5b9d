/*
 * Shows the user's profile page: avatar, id or nickname, and entries for profile, help, feedback
 * and publish. refreshUserInfo reads the stored user JSON from UserPrefs, where an empty string
 * means no one is logged in. onClick uses the same empty-string test to send the user to
 * LoginActivity with request code 3009 instead of the target screen. The profile entry goes
 * through setCallback and showPermissionDialog rather than opening login directly.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.xlmobi.R;
import com.library.xlmobi.activity.HelpActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.activity.NeedBackActivity;
import com.library.xlmobi.activity.UserInfoActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.entity.WXUser;
import com.library.xlmobi.mvp.ui.activity.PublishActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout profileLayout;   //个人资料
    private RelativeLayout helpLayout;   //帮助
    private RelativeLayout feedbackLayout;   //问题反馈
    private RelativeLayout publishLayout;   //发布
    private RelativeLayout headBackgroundLayout; // 头像背景色
    private Button clearButton;
    private CircleImageView headImage; //用户头像
    private TextView userIdText; // 微信唯一id号 或是 微信昵称
    private WXUser wxUser;
    /**
     * Copy taken by refreshUserInfo; the avatar click reads this cached value, while the other
     * entries read UserPrefs afresh.
     */
    private String userJson;
    private String tag = "UserFragment";

    private void initViews(){
        headImage = findView(R.id.headImageView);
        profileLayout = findView(R.id.ziliao);
        helpLayout = findView(R.id.help);
        feedbackLayout = findView(R.id.fankui);
        publishLayout = findView(R.id.publsh);
        headBackgroundLayout = findView(R.id.headbackground);
        clearButton = findView(R.id.clear);
        userIdText = findView(R.id.userid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        // Runs before any click listener is attached, so userJson has been read by the time the
        // avatar branch uses it.
        refreshUserInfo();
        if(UserPrefs.isWcmUser()) headBackgroundLayout.setBackgroundResource(R.mipmap.wcm_bg);
        else headBackgroundLayout.setBackgroundResource(R.mipmap.userheadbg);

        headImage.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);

        feedbackLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.headImageView) {
            // A tap on the avatar only opens login when the cached JSON is empty; when logged in,
            // it does nothing.
            if (userJson.equals("")) {
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3009);
            }
        } else if (id == R.id.ziliao) {
            if (! UserPrefs.getWxUserJson().equals("")) {
                activity.startActivity(new Intent(activity, UserInfoActivity.class));
            } else {
                // The callback is stored first, and its onLogin opens LoginActivity with 3009 when
                // the dialog shown next calls it.
                setCallback(new LoginCallback() {
                    @Override
                    public void onLogin() {
                        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3009);
                    }
                });
                showPermissionDialog();
            }
        } else if (id == R.id.help) {
                // Help is the only entry that opens without a login check.
                activity.startActivity(new Intent(activity, HelpActivity.class));
        } else if (id == R.id.fankui) {
            if(! "".equals(UserPrefs.getWxUserJson())) {
                activity.startActivity(new Intent(activity, NeedBackActivity.class));
            } else {
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3009);
            }
        } else if (id == R.id.publsh) {
            if(! "".equals(UserPrefs.getWxUserJson())) {
                activity.startActivity(new Intent(activity, PublishActivity.class));
            } else {
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3009);
            }
        }
    }

    /**
     * Updates the views only when the JSON is non-empty; an empty value leaves whatever the views
     * showed before.
     */
    public void refreshUserInfo(){
        userJson = UserPrefs.getWxUserJson();
        LogUtil.debug(tag, "wxUserJson:" + userJson);

        if (!"".equals(userJson)) {
            try {
                // The parsed user supplies only the head image URL; the id, nickname and unionid
                // type come from UserPrefs.getWxUser().
                wxUser = EntityParser.parseWXUser(new JSONObject(userJson));

                WXUser storedUser = UserPrefs.getWxUser();
                // For unionid type "2", the user id is shown with the launcher icon as the avatar.
                // Any other type shows the nickname and loads the head image, with user_head
                // passed for both image resource arguments.
                if(storedUser != null && storedUser.getUnionidType() != null && storedUser.getUnionidType().equals("2")){
                    // 登录信息是微信号唯一识别码
                    userIdText.setText(storedUser.getUser_id());
                    headImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_launcher));
                } else {
                    userIdText.setText(storedUser.getNickname());
                    ApiClient.loadImage(activity, headImage, wxUser.getHeadimgurl(),
                            R.mipmap.user_head, R.mipmap.user_head);
                }

            } catch (JSONException e) {
                // A malformed JSON string is printed, and the views keep their previous contents.
                e.printStackTrace();
            }
        }
    }
}
