/*
 * Shows the result of a red packet round: the user's display name, the amount passed in as the
 * "money" extra, and a list of entries loaded from the server for the "time" extra. The header
 * with the amount is hidden when money is missing or "0". The list request is issued before the
 * adapter exists, and its success callback fills that adapter.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.hb.HBList;
import com.library.xlmobi.mvp.adapter.HBListAdapter;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.InfoHelper;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class HBinfoActivity extends BaseActivity {

    private CircleImageView avatarImage;
    private TextView titleText,accountText;
    HBListAdapter adapter;
    private ArrayList<HBList> hbList;

    private ListView listView;

    private LinearLayout topLayout;

    private void findViews() {

        avatarImage=(CircleImageView) findViewById(R.id.iv);
        titleText=(TextView) findViewById(R.id.hbtitle);
        accountText=(TextView) findViewById(R.id.myaccount);
        listView=(ListView) findViewById(R.id.listview);
        topLayout=(LinearLayout) findViewById(R.id.top);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hbinfo;
    }

    @Override
    public void initView() {
        findViews();
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        String money=intent.getStringExtra("money");
        String time=intent.getStringExtra("time");
        // Example: money "5" shows "5元" with the header visible, while "0" still sets the text but
        // hides the header.
        if(money!=null) {
            accountText.setText(money + "元");
            if(money.equals("0")){
                topLayout.setVisibility(View.GONE);
            }
        }else{
            topLayout.setVisibility(View.GONE);
        }
        avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
        titleText.setText(UserPrefs.getDisplayName());
        // The adapter is created only after the request is issued, and the success callback calls
        // setItems on it, so this order relies on the response arriving after initData returns.
        loadHbList(time);
        adapter=new HBListAdapter(this,hbList);
        listView.setAdapter(adapter);
        new InfoHelper(this,null,null);

    }

    /**
     * Only result "1" replaces the list; other results and errors just hide the loading indicator.
     */
    private void loadHbList(String time){
        showLoading();
        ApiClient apiClient=new ApiClient();
        apiClient.submitRedLog(this, time, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.optString("result").equals("1")){
                    // Parses the whole response rather than its "res" object, and expects an
                    // ArrayList back.
                    hbList= (ArrayList<HBList>) EntityParser.parseHBList(response);
                    adapter.setItems(hbList);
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

}
