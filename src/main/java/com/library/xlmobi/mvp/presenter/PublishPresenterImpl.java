/*
 * Sends a publish request built from form fields plus stored identifiers. It shows loading first
 * and ends with either success or a message. Progress is hidden in every outcome: success, a
 * non-success result showing the server's msg, or a network error showing the error's message.
 */
package com.library.xlmobi.mvp.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.entity.PostPublish;
import com.library.xlmobi.mvp.contract.PublishContract;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.AppConfig;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;

public class PublishPresenterImpl implements PublishContract.PublishPresenter{
    private PublishContract.PublishView view;

    public PublishPresenterImpl(PublishContract.PublishView view) {
        this.view = view;
    }

    @Override
    public void publish(final Context context,String userName,String phone,String companyName,
                        String money) {
        view.showLoading();
        // The form fields are combined with the mid from AppConfig and the user id and unionid
        // from UserPrefs; nothing is checked before sending.
        PostPublish post = new PostPublish();
        post.setCompanyName(companyName);
        post.setMoney(money);
        post.setPhone(phone);
        post.setUserName(userName);
        post.setMid(AppConfig.mid);
        post.setUserid(UserPrefs.getUserId());
        post.setUnionid(UserPrefs.getUnionid());


        ApiClient apiClient = new ApiClient();
        apiClient.publishPost(context,post,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    private void handleResponse(JSONObject response) {
                        // optInt gives 0 when result is absent or not a number, so such replies
                        // take the message branch; on success progress is hidden before success is
                        // shown.
                        if (response.optInt("result") == 1) {
                            view.hideProgress();
                            view.showSuccess();
                        } else {
                            view.showMessage(response.optString("msg"));
                            view.hideProgress();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.showMessage(error.getMessage());
                        view.hideProgress();
                    }
                });
    }
}
