/*
 * Keeps the loaded withdrawals in logs, which the adapter shows directly, and tracks the last page
 * that loaded. Pull to refresh and load more both go through load, which replaces the list for
 * page 1 and appends for later pages. Each row shows the method name with a withdrawal suffix, the
 * time, the status and the amount in yuan. Status "1" shows as arrived and any other value as
 * processing.
 */
package com.library.xlmobi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.CuserWitLog;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.view.PullListView;
import com.library.xlmobi.view.spring.SpringFooter;
import com.library.xlmobi.view.spring.SpringHeader;
import com.library.xlmobi.view.spring.SpringView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's withdrawals (getCashUserLog), newest first: pull down reloads page 1, pull up loads
 * the next page.
 */
public class CuserwitLogActivity extends BaseActivity {
    /**
     * The adapter shares this list by reference, so changes appear after notifyDataSetChanged.
     */
    private final ArrayList<CuserWitLog> logs = new ArrayList<CuserWitLog>();
    /**
     * The last page that returned a list; load more asks for page + 1.
     */
    private int page = 1;
    private SpringView springView;
    private PullListView listView;
    private ArrayAdapter<CuserWitLog> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cuserwitlog;
    }

    @Override
    public void initView() {
        springView = (SpringView) findViewById(R.id.springview);
        listView = (PullListView) findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        // Uses the title view for the base binding, then overwrites all four text views from the
        // item's fields.
        adapter = new ArrayAdapter<CuserWitLog>(this, R.layout.item_income_record, R.id.title, logs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                CuserWitLog log = getItem(position);
                ((TextView) view.findViewById(R.id.title)).setText(log.getWit_name() + "提现");
                ((TextView) view.findViewById(R.id.time1)).setText(log.getTime());
                ((TextView) view.findViewById(R.id.time2)).setText("1".equals(log.getStatus()) ? "已到账" : "处理中");
                ((TextView) view.findViewById(R.id.rev)).setText(log.getWit_money() + "元");
                return view;
            }
        };
        listView.setAdapter(adapter);
        springView.setHeader(new SpringHeader(this));
        springView.setFooter(new SpringFooter(this));
        springView.setListener(new SpringView.Listener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        });
        load(1);
    }

    private void load(final int p) {
        new ApiClient().getCashUserLog(this, String.valueOf(p), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                springView.finishRefresh();
                List<CuserWitLog> list = EntityParser.parseCuserWitLogList(response);
                // Cleared only when a page-1 reply arrives, so a failed refresh keeps the old
                // rows.
                if (p == 1) {
                    logs.clear();
                }
                // A null list neither adds rows nor advances page, so the next load more asks for
                // the same page again. For example, with page at 2, if page 3 returns null, the
                // next pull asks for 3 again.
                if (list != null) {
                    logs.addAll(list);
                    page = p;
                }
                adapter.notifyDataSetChanged();
                // Shows the empty state when no rows remain, otherwise state 0.
                listView.setState(logs.isEmpty() ? PullListView.STATE_EMPTY : 0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only ends the pull animation; rows and page stay unchanged.
                springView.finishRefresh();
            }
        });
    }
}
