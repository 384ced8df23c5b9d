/*
 * Income page that shows the user's daily and total earnings, level and experience in a list
 * header, with a task list below that can be switched among four categories. refresh and reload
 * reset to page 1, request the cash data through ApiClient and attach a fresh IncomeAdapter. The
 * network callback parses the response into incomeData and taskList, then posts message 0 or 1 to
 * a Handler, which hides the loading dialog and either fills the header through updateUI or marks
 * an empty list. Category taps reuse the last incomeData without a new request.
 */
package com.library.xlmobi.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.MainActivity;
import com.library.xlmobi.adapter.IncomeAdapter;
import com.library.xlmobi.activity.LevelExplainActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.base.BasePage;
import com.library.xlmobi.entity.Cmycash;
import com.library.xlmobi.entity.TaskData;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.FormatUtil;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.PullListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyIncomePage extends BasePage implements View.OnClickListener {
    private PullListView listView;
    private TextView normalRevText, curTimeText, freezeRevText, shareTotalText,
            browseTotalText, totalNormalRevText, totalRevText;//当天
    private TextView lvText , expRewardPercentText,
    expText, nextLvExpText , levelExplainText;

    private ApiClient dataRequest;
    private Cmycash incomeData;

    private ArrayList<TaskData> taskList;
    IncomeAdapter adapter;

    private String tag = "MyIncomeFragment";
    /**
     * Page number sent with each request; refresh and reload set it to 1 and nothing in this class
     * raises it, so each response replaces taskList rather than appending.
     */
    private int pageIndex = 1;
    private RelativeLayout shouyiLayout;
    private TextView forwardText, browseText, downloadText, newsText;
    public MyIncomePage(Activity activity) {
        super(activity);
        // Inflated without a parent and added into BasePage's contentLayout.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_myincome,null);
        contentLayout.addView(rootView);
        initListView(rootView);

        // This page shows the income header entry and hides the task-square entry; NewsPage does
        // the reverse.
        taskSquareLayout.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.VISIBLE);
    }

    private void initListView(View view) {
        listView = (PullListView) view.findViewById(R.id.listview);
        View header = LayoutInflater.from(activity).inflate(R.layout.head_myincome, null);
        // bindHeader must run before any updateUI call, since updateUI writes to the views it
        // stores.
        bindHeader(header);
        listView.addHeaderView(header);
    }

    private void bindHeader(View header) {
        normalRevText = (TextView) header.findViewById(R.id.normal_rev);
        curTimeText = (TextView) header.findViewById(R.id.curtime);
        freezeRevText = (TextView) header.findViewById(R.id.freeze_rev);
        shareTotalText = (TextView) header.findViewById(R.id.share_total);
        browseTotalText = (TextView) header.findViewById(R.id.browse_total);
        totalNormalRevText = (TextView) header.findViewById(R.id.total_normal_rev);
        totalRevText = (TextView) header.findViewById(R.id.total_rev);

        shouyiLayout = (RelativeLayout) header.findViewById(R.id.r_shouyi);

        forwardText = (TextView) header.findViewById(R.id.zhuanfa);
        browseText = (TextView) header.findViewById(R.id.liulan);
        downloadText = (TextView) header.findViewById(R.id.download);
        levelExplainText = (TextView) header.findViewById(R.id.level_explain);

        //等级和经验信息
        lvText = (TextView) header.findViewById(R.id.lv);
        expRewardPercentText = (TextView) header.findViewById(R.id.exp_reward_percent);
        expText = (TextView) header.findViewById(R.id.exp);
        nextLvExpText = (TextView) header.findViewById(R.id.next_lv_exp);

        newsText = (TextView) header.findViewById(R.id.news);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)

    public void refresh() {
        pageIndex = 1;
        // Highlights the forwardText label and unhighlights browseText, matching the type 0 that
        // updateUI loads.
        forwardText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_ok));
        browseText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
        toolbar.setTitle("");
        title.setText("我的收益");
        // Without a stored token no request is sent and no loading dialog appears; the adapter
        // below is still built from taskList, which is null until a successful response.
        if (!UserPrefs.getToken().equals("")) {
            showLoading();
            dataRequest = new ApiClient();

            requestData();
        }

        // A new adapter is made on every refresh, so data given to the previous adapter is dropped
        // until the next response calls setData.
        adapter = new IncomeAdapter(activity, taskList);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);

        forwardText.setOnClickListener(this);
        browseText.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        // Taps on the income header layout go to onClick, which opens either the cash data or a
        // login prompt.
        incomeLayout.setOnClickListener(this);

        newsText.setOnClickListener(this);

        levelExplainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LevelExplainActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Each category tap calls setData with a type code (0 for forwardText, 1 browseText, 2
        // downloadText, 3 newsText) and only that category's list, then highlights just its label;
        // taps before any data has arrived do nothing.
        if (v.getId() == R.id.zhuanfa) {
            if (incomeData != null) {
                // The forward and browse categories both pass getTask_data and differ only in the
                // type code.
                adapter.setData(incomeData.getTask_data(), 0, null, null);
                forwardText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_ok));
                browseText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                downloadText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                newsText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
            }
        } else if (v.getId() == R.id.liulan) {
            if (incomeData != null) {
                adapter.setData(incomeData.getTask_data(), 1, null, null);
                forwardText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                browseText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_ok));
                downloadText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                newsText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
            }
        } else if (v.getId() == R.id.download) {
            if (incomeData != null) {
                adapter.setData(null, 2, incomeData.getIw_data(), null);
                forwardText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                browseText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                downloadText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_ok));
                newsText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
            }
        } else if (v.getId() == R.id.news) {
            if (incomeData != null) {
                adapter.setData(null, 3, null, incomeData.getArt_data());
                forwardText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                browseText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                downloadText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
                newsText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_ok));
            }
        }else if(v.getId() == R.id.income){
            // With a token stored, MainActivity shows the cash data; otherwise the login prompt's
            // confirm starts LoginActivity for result with request code 3005, so the result
            // arrives in the host activity's onActivityResult.
            if (!UserPrefs.getToken().equals("")) {
                ((MainActivity)activity).showQdiData(null);
            } else {
                setCallback(new PageCallback() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivityForResult(intent, 3005);
                    }
                });
                showLoginDialog();
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateUI() {
        curTimeText.setText(FormatUtil.getCurrentTime());
        normalRevText.setText(FormatUtil.formatMoney(incomeData.getCurrent_day_task().getNormal_rev()));
        freezeRevText.setText(FormatUtil.formatMoney(incomeData.getCurrent_day_task().getFreeze_rev()));

        shareTotalText.setText(incomeData.getCurrent_day_task().getShare_total());
        browseTotalText.setText(incomeData.getCurrent_day_task().getBrowse_total());

        totalNormalRevText.setText(FormatUtil.formatMoney(incomeData.getRev_data().getNormal_rev()));
        // Total is withdrawn plus normal revenue, e.g. "12.5" and "3.25" give 15.75 before
        // formatting; the same formatted total is saved in UserPrefs. Double.parseDouble throws on
        // null or non-numeric text.
        Double withDrawedRev = Double.parseDouble(incomeData.getRev_data().getWithdrawed_rev());
        Double normalRev = Double.parseDouble(incomeData.getRev_data().getNormal_rev());
        totalRevText.setText(FormatUtil.formatMoney(String.valueOf(withDrawedRev + normalRev)));

        UserPrefs.setTotalRev(FormatUtil.formatMoney(String.valueOf(withDrawedRev + normalRev)));

        forwardText.setVisibility(View.VISIBLE);
        browseText.setVisibility(View.VISIBLE);
        // The download label is hidden when getIw_data is null; both branches reload the adapter
        // with taskList under type 0.
        if (incomeData.getIw_data() == null) {
            downloadText.setVisibility(View.GONE);
            adapter.setData(taskList, 0, incomeData.getIw_data(), null);
        } else {
            downloadText.setVisibility(View.VISIBLE);
            adapter.setData(taskList, 0, incomeData.getIw_data(), null);
        }
        forwardText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_ok));
        browseText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
        downloadText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));
        newsText.setBackground(activity.getResources().getDrawable(R.drawable.lebal_no));

        // Level fields are filled only when exp data is present; any exception while filling them
        // is printed and leaves the later fields unchanged.
        if(incomeData.getExp_data() != null){
            try {
                lvText.setText("Lv" + incomeData.getExp_data().getLv());
                expRewardPercentText.setText("增加"+incomeData.getExp_data().getExp_reward_percent()+"收益奖励");
                expText.setText(incomeData.getExp_data().getExp());
                // A level string of "10" hides the next-level line and "0" replaces the reward
                // text with a fixed message; the comparison is on strings, so "010" matches
                // neither.
                if(incomeData.getExp_data().getLv().equals("10")){
                    nextLvExpText.setVisibility(View.GONE);
                }else {
                    nextLvExpText.setText("再获得" + incomeData.getExp_data().getNext_lv_exp() + "经验可升级");
                }
                if(incomeData.getExp_data().getLv().equals("0")){
                    expRewardPercentText.setText("升级后有额外奖励");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends pageIndex as a string; success and error both end in a Handler message, so the UI work
     * runs on the Handler's thread.
     */
    private void requestData() {
        dataRequest.getMyCash(activity, pageIndex + "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject obj) {
                incomeData = EntityParser.parseCmycash(obj);
                // Any result other than "0" counts as success; on page 1 taskList is replaced by
                // the new list, which may be null, and on later pages non-null task data is
                // appended.
                if (!incomeData.getResult().equals("0")) {
                    if (pageIndex == 1) {
                        taskList = incomeData.getTask_data();
                    } else {
                        if (incomeData.getTask_data() != null) {
                            taskList.addAll(incomeData.getTask_data());
                        }
                    }
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the page; every message first hides the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case 0:
                    updateUI();
                    break;
                case 1:
                    // On failure the empty state is shown only when taskList exists and is empty;
                    // a null list leaves the list view unchanged.
                    if (taskList != null) {
                        if (taskList.size() == 0) {
                            listView.setState(PullListView.STATE_EMPTY);
                        }
                    }
                    break;
            }
        };

    };

    /**
     * Like refresh but always requests, even without a stored token, and does not reset the label
     * highlights, title or click listeners.
     */
    public void reload()
    {
        pageIndex = 1;

        showLoading();
        dataRequest = new ApiClient();

        requestData();

        adapter = new IncomeAdapter(activity, taskList);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);
    }
}
