/*
 * Asks the server for the level table when the screen opens, under the loading dialog. On result
 * "1" it parses the data array with fastjson into LeveData rows for LevelAdapter. Any other
 * result, or a failed request, leaves the list empty.
 */
package com.library.xlmobi.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.adapter.LevelAdapter;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.LeveData;
import com.library.xlmobi.net.ApiClient;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The level table of getUserLevel (data[] of LeveData).
 */
public class LevelExplainActivity extends BaseActivity {
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_levelexplain;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        showLoading();
        new ApiClient().getUserLevel(this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideLoading();
                if ("1".equals(response.optString("result"))) {
                    // The data array is turned back into text so fastjson can map each element to
                    // a LeveData.
                    listView.setAdapter(new LevelAdapter(activity, (ArrayList<LeveData>) JSON.parseArray(
                            response.optJSONArray("data").toString(), LeveData.class)));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        });
    }
}
