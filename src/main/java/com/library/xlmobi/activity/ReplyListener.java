/*
 * Serves the account screens as both the success and the error listener of one request. Subclasses
 * override onOk only for what an ok reply should change.
 */
package com.library.xlmobi.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Reply of an account screen's request: shows the loading dialog until the reply comes, then
 * shows the reply's msg and, for result "1", runs onOk. A failed request only hides the dialog.
 */
class ReplyListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    private final BaseActivity activity;

    ReplyListener(BaseActivity activity) {
        this.activity = activity;
        // The dialog is shown at construction, so build the listener right before sending the
        // request it serves.
        activity.showLoading();
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.hideLoading();
        // An empty or missing msg shows no toast.
        if (!response.optString("msg").equals("")) {
            ToastUtil.show(activity, response.optString("msg"));
        }
        if (response.optString("result").equals("1")) {
            onOk(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
    }

    void onOk(JSONObject response) {
    }
}
