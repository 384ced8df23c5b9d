/*
 * Shows three tasks, each with its reward and completion state, from a DonelevelEntity passed in
 * the launch intent. Tapping an unfinished task opens a screen or closes this one, while a
 * finished task only shows a toast. A 3023 result from any child screen reloads the levels from
 * the server and redraws the three rows.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.AppinviteFriendActivity;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.DonelevelEntity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.ToastUtil;

import org.json.JSONObject;

/**
 * setOnClickListener(this) and the onClick override rely on BaseActivity being a
 * View.OnClickListener.
 */
public class NewTaskActivity extends BaseActivity {

    private LinearLayout taskLayout1, taskLayout2, taskLayout3;
    private TextView titleText, task1RewardText, task1StatusText,
            task2RewardText, task2StatusText, task3RewardText, task3StatusText;

    /**
     * getList holds the reward amounts and getLevel the completion flags; both are read at indexes
     * 0 to 2, and "1" means completed.
     */
    private DonelevelEntity donelevelEntity;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);

        taskLayout1 = (LinearLayout) findViewById(R.id.l_1);
        task1RewardText = (TextView) findViewById(R.id.tv_1_1);
        task1StatusText = (TextView) findViewById(R.id.tv_1_2);

        taskLayout2 = (LinearLayout) findViewById(R.id.l_2);
        task2RewardText = (TextView) findViewById(R.id.tv_2_1);
        task2StatusText = (TextView) findViewById(R.id.tv_2_2);

        taskLayout3 = (LinearLayout) findViewById(R.id.l_3);
        task3RewardText = (TextView) findViewById(R.id.tv_3_1);
        task3StatusText = (TextView) findViewById(R.id.tv_3_2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newtask;
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public void initData() {

        // bindLevelViews reads this entity right away, with no null check.
        donelevelEntity = (DonelevelEntity) getIntent().getSerializableExtra("donelevelEntity");

        taskLayout1.setOnClickListener(this);
        taskLayout2.setOnClickListener(this);
        taskLayout3.setOnClickListener(this);
        bindLevelViews();
    }

    /**
     * Each list entry is shown as "+X元", so "0.5" becomes "+0.5元". Level "1" gives the green
     * completed style; any other value gives yellow with that task's action label. Each list needs
     * at least three entries.
     */
    private void bindLevelViews() {
        task1RewardText.setText("+" + donelevelEntity.getList().get(0) + "元");
        task2RewardText.setText("+" + donelevelEntity.getList().get(1) + "元");
        task3RewardText.setText("+" + donelevelEntity.getList().get(2) + "元");
        if (donelevelEntity.getLevel().get(0).equals("1")) {
            task1StatusText.setBackgroundResource(R.drawable.green_white);
            task1StatusText.setText("已完成");
            task1StatusText.setTextColor(ContextCompat.getColor(this, R.color.textgreen));
        } else {
            task1StatusText.setBackgroundResource(R.drawable.yellow_white);
            task1StatusText.setText("未完成");
            task1StatusText.setTextColor(ContextCompat.getColor(this, R.color.day_dialog_hb_yellow));
        }
        if (donelevelEntity.getLevel().get(1).equals("1")) {
            task2StatusText.setBackgroundResource(R.drawable.green_white);
            task2StatusText.setText("已完成");
            task2StatusText.setTextColor(ContextCompat.getColor(this, R.color.textgreen));
        } else {
            task2StatusText.setBackgroundResource(R.drawable.yellow_white);
            task2StatusText.setText("做任务");
            task2StatusText.setTextColor(ContextCompat.getColor(this, R.color.day_dialog_hb_yellow));
        }
        if (donelevelEntity.getLevel().get(2).equals("1")) {
            task3StatusText.setBackgroundResource(R.drawable.green_white);
            task3StatusText.setText("已完成");
            task3StatusText.setTextColor(ContextCompat.getColor(this, R.color.textgreen));
        } else {
            task3StatusText.setBackgroundResource(R.drawable.yellow_white);
            task3StatusText.setText("去邀请");
            task3StatusText.setTextColor(ContextCompat.getColor(this, R.color.day_dialog_hb_yellow));
        }

    }

    /**
     * All taps are ignored while the entity is null.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (donelevelEntity != null) {
            if (id == R.id.l_1) {
                if (!donelevelEntity.getLevel().get(0).equals("1")) {
                    intent.setClass(this, com.library.xlmobi.activity.UserInfoActivity.class);
                    // onActivityResult ignores request code 100 and reacts only to result 3023.
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtil.show(this, "您已经编辑过个人资料了");
                }
            } else if (id == R.id.l_2) {
                if (!donelevelEntity.getLevel().get(1).equals("1")) {
                    // An unfinished second task only closes this screen.
                    NewTaskActivity.this.finish();
                } else {
                    ToastUtil.show(this, "您已经完成了");
                }
            } else if (id == R.id.l_3) {
                if (!donelevelEntity.getLevel().get(2).equals("1")) {
                    intent.setClass(this, AppinviteFriendActivity.class);
                    startActivity(intent);
                    // Closes this screen after opening the invite screen, so it is not kept
                    // behind.
                    finish();
                } else {
                    ToastUtil.show(this, "您已经完成了");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the levels whatever request the result came from.
        if (resultCode == 3023) {
            loadTaskLevels();
        }
    }

    /**
     * Shows the loading indicator and hides it on both success and error. Only a "result" of "1"
     * replaces the entity and redraws; any other value keeps the previous entity on screen.
     */
    private void loadTaskLevels() {
        showLoading();
        levelRequest = new ApiClient();
        levelRequest.getDoneLevel(activity, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                if (response.optString("result").equals("1")) {
                    donelevelEntity = EntityParser.parseDonelevelEntity(response.optJSONObject("res"));
                    bindLevelViews();
                }
                hideLoading();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }

        });
    }

    /**
     * Holds the most recent level request client; each reload replaces it.
     */
    private ApiClient levelRequest;
}
