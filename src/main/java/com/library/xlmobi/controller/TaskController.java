/*
 * Shows one scrolling list of share tasks and download offers, and opens the detail screen for a
 * tapped entry. refresh sets the title and builds the adapter over taskList and aliadList on its
 * first run. It then resets page to 1 and calls loadData, which fetches that page with getQdi and
 * either clears the lists (page 1) or appends to them. page is shared with the adapter, which
 * raises it before asking for more, and a failed request lowers it again so the same page is asked
 * for next time. A tap sends the user to login or binding first when they lack a token or a bound
 * account.
 */
package com.library.xlmobi.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.activity.CpaTaskInfo;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.activity.TaskCenterPageActivity;
import com.library.xlmobi.adapter.TaskSquareAdapter;
import com.library.xlmobi.base.BasePage;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.UserPrefs;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Task square page of MainActivity: the tasks and download offers of getQdi in one
 * TaskSquareAdapter list. TaskSquareAdapter raises page and calls loadData for the next page.
 */
public class TaskController extends BasePage {
    /**
     * Number of the page last asked for. A failed request steps it back by one, so a failed first
     * load after refresh leaves it at 0 and the next raise asks for page 1 again.
     */
    public int page = 1;
    private ListView listView;
    private TaskSquareAdapter adapter;
    /**
     * Both lists are handed to the adapter in refresh and afterwards only cleared or appended to,
     * never replaced by new list objects.
     */
    private ArrayList<QdiData> taskList = new ArrayList<QdiData>();
    private ArrayList<QdiAliad> aliadList = new ArrayList<QdiAliad>();
    /**
     * Id from the most recent successful reply, sent along with every detail screen intent.
     */
    private String rid;

    public TaskController(Activity activity) {
        super(activity);
        // The list is built in code and added to the base page's content area; its adapter is
        // attached later, in refresh.
        listView = new ListView(activity);
        contentLayout.addView(listView);
        taskSquareLayout.setVisibility(View.GONE);
        incomeLayout.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request 3005 brings the user back to this page (MainActivity.onActivityResult).
                if (UserPrefs.getToken().equals("")) {
                    // No token: the login action is registered before the dialog is shown, so
                    // choosing login starts LoginActivity for a result.
                    setCallback(new PageCallback() {
                        @Override
                        public void onLogin() {
                            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3005);
                        }
                    });
                    showLoginDialog();
                } else if (!UserPrefs.isBound()) {
                    // Logged in but not bound: binding comes before any task can be opened.
                    activity.startActivityForResult(new Intent(activity, BindActivity.class), 3005);
                } else {
                    // The adapter maps a position to either a QdiData or a QdiAliad, and the type
                    // picks both the screen and the extra key. For example, a QdiData goes to
                    // TaskCenterPageActivity under "qdidata", and any other item goes to
                    // CpaTaskInfo under "qdiAliad". Both entity types implement Serializable,
                    // which the cast relies on.
                    Object item = adapter.getItem(position);
                    Intent intent = new Intent(activity, item instanceof QdiData ? TaskCenterPageActivity.class : CpaTaskInfo.class);
                    intent.putExtra(item instanceof QdiData ? "qdidata" : "qdiAliad", (Serializable) item);
                    intent.putExtra("rid", rid);
                    activity.startActivityForResult(intent, 3005);
                }
            }
        });
    }

    @Override
    public void refresh() {
        toolbar.setTitle("");
        title.setText("任务广场");
        // Made here, not in the constructor: the adapter reads MainActivity.controllers.get(0).
        if (adapter == null) {
            adapter = new TaskSquareAdapter(activity, taskList);
            adapter.setAliadList(aliadList);
            listView.setAdapter(adapter);
        }
        // Reset before the load, so the reply replaces the lists instead of being appended to old
        // rows.
        page = 1;
        loadData(activity);
    }

    /**
     * Loads page page of tasks and offers; page 1 replaces the list, later pages are appended.
     */
    public void loadData(Context context) {
        // refresh must have run first: both reply handlers use adapter, which only refresh
        // creates. The page number goes as text and the other arguments are fixed.
        new ApiClient().getQdi(context, page + "", "", "", "3", "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                QdiList qdiList = EntityParser.parseQdiList(response);
                // Only result "1" counts as success; any other result undoes the adapter's page
                // raise so the same page can be asked for again.
                if ("1".equals(qdiList.getResult())) {
                    if (page == 1) {
                        taskList.clear();
                        aliadList.clear();
                    }
                    taskList.addAll(qdiList.getData());
                    aliadList.addAll(qdiList.getAliad());
                    rid = qdiList.getRid();
                    // The adapter keeps its "more" row only while the reply reports a next page
                    // with isNextPage equal to 1.
                    adapter.showMore = qdiList.getOptional_resp().getIsNextPage() == 1;
                } else {
                    page--;
                }
                // Rebinding also puts the "more" row back from its progress bar.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undo the raise, as on a failed result: a failed page 3 leaves page at 2, so the
                // next raise asks for 3 again.
                page--;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
