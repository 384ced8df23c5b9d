/*
 * Fetches pages of the task list through the same getQdi call the offer list uses, sending an
 * empty ad payload. loadTaskList and loadTaskListPage both fix tasktype to "2" and delegate to
 * requestTaskList. That method shows data and signals completion on result "1", shows the empty
 * state on code "423", and hides progress after any reply or network error.
 */
package com.library.xlmobi.mvp.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.mvp.contract.TaskListContract;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.AppConfig;

import org.json.JSONObject;

public class TaskListPresenterImpl implements TaskListContract.TaskListPresenter {
    private TaskListContract.TaskListView view;
    private String pageSize = "5";

    public TaskListPresenterImpl(TaskListContract.TaskListView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadTaskList(Context context) {
        requestTaskList(context, 1, "2");
    }

    @Override
    public void loadTaskListPage(Context context, int currentPage) {
        requestTaskList(context, currentPage, "2");
    }

    @Override
    public void requestTaskList(Context context, int currentPage, String tasktype) {
        ApiClient apiClient = new ApiClient();
        apiClient.getQdi(context,
                currentPage + "", AppConfig.channelId, AppConfig.channelKey, tasktype,"", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    private void handleResponse(JSONObject response) {
                        QdiList qdiBean = EntityParser.parseQdiList(response);
                        if (qdiBean.getResult().equals("1")) {
                            view.showData(qdiBean);
                            view.onLoadFinished();
                        } else if (qdiBean.getCode().equals("423")) {
                            view.showEmpty();
                        }
                        view.hideProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void reportTask(Context context,String url) {
        ApiClient apiClient = new ApiClient();
        apiClient.requestByUrlAgain(context, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            private void handleResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
