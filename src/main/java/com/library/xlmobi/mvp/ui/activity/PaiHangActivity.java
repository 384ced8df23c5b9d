/*
 * Requests one ranking from getProfitRanking and shows a loader until either callback fires. On a
 * result of "1" it parses the "res" object into PaiHang and fills the user's rank, profit and the
 * list adapter.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.paihang.PaiHang;
import com.library.xlmobi.mvp.adapter.RankAdapter;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;

import org.json.JSONObject;

/**
 * Today's earnings ranking of getProfitRanking (rlType "1"), with the user's own rank and profit.
 */
public class PaiHangActivity extends BaseActivity {
    private TextView rankText, profitText;
    private RankAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paihang;
    }

    @Override
    public void initView() {
        rankText = (TextView) findViewById(R.id.myrank);
        profitText = (TextView) findViewById(R.id.myprofit);
        // Starts with no items, and the list stays empty until a successful reply calls setItems.
        adapter = new RankAdapter(this, null);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        load("1");
    }

    private void load(String rlType) {
        showLoading();
        new ApiClient().getProfitRanking(this, rlType, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideLoading();
                // optString yields "" for a missing key and "1".equals never throws. Any reply
                // without result "1" therefore just hides the loader and leaves the screen as it
                // was.
                if ("1".equals(response.optString("result"))) {
                    PaiHang paiHang = EntityParser.parsePaiHang(response.optJSONObject("res"));
                    rankText.setText("我的排名：" + paiHang.getCurRl());
                    profitText.setText("我的收益：" + paiHang.getCurProfit() + "元");
                    adapter.setItems(paiHang.getList());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only close the loader: no message is shown and the previous values stay.
                hideLoading();
            }
        });
    }
}
