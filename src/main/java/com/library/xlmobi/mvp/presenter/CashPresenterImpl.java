/*
 * Fetches pages of the cash log through the API client and hands parsed results to the view. The
 * first-page load and the refresh both route into loadCashLogPage. That method issues one request
 * per call and hides the view's progress when the request ends, whether it succeeded, returned a
 * non-success result or failed.
 */
package com.library.xlmobi.mvp.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.entity.record.Ccashlog;
import com.library.xlmobi.mvp.contract.CashContract;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;

import org.json.JSONObject;

public class CashPresenterImpl implements CashContract.CashPresenter{
    private CashContract.CashView view;
    private String pageSize = "30";

    /**
     * Registers itself with the view at construction, so the view can call back into it as soon as
     * this object exists.
     */
    public CashPresenterImpl(CashContract.CashView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadCashLogPage(Context context,int currentPage) {
        ApiClient apiClient = new ApiClient();
        apiClient.getCashLog(context,
                currentPage + "", pageSize, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    private void handleResponse(JSONObject response) {
                        // The body is parsed before the result check, but the view only receives
                        // it when the result field is the string "1"; otherwise nothing is shown
                        // and only progress is hidden.
                        Ccashlog cashResponse = EntityParser.parseCcashlog(response);
                        if (response.optString("result").equals("1")) {
                            view.showData(cashResponse);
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
    public void loadCashLog(Context context) {
        loadCashLogPage(context,1);
    }

    @Override
    public void refreshCashLog(Context context,int page) {
        loadCashLogPage(context, page);
    }
}
