/*
 * Plain page object, not a fragment, that inflates a shared frame with a toolbar, title, content
 * container and two header layouts, and installs the toolbar as the activity's support action bar.
 * Subclasses add their own content into contentLayout, choose which header layout is visible, and
 * override refresh to load data when the page is shown. It also supplies a reusable loading dialog
 * and a login prompt whose confirm button calls the PageCallback given to setCallback.
 */
package com.library.xlmobi.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.xlmobi.R;

public class BasePage {
    public View rootView;
    public FrameLayout contentLayout;
    public LinearLayout incomeLayout, taskSquareLayout;
    public Toolbar toolbar;
    public TextView title;
    /**
     * The activity this page was built in.
     */
    public Activity activity;

    public BasePage(Activity activity) {
        // The activity is set before inflateView, because inflateView reads it.
        this.activity = activity;
        rootView = inflateView();
    }

    public View inflateView() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.pager_basepager,null);
        // This toolbar becomes the activity's support action bar below, which requires the
        // activity to be an AppCompatActivity; any other Activity makes the cast throw during
        // construction.
        toolbar = (Toolbar) rootView.findViewById(R.id.id_toolbar);
        title = (TextView) rootView.findViewById(R.id.title);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.content);
        ((AppCompatActivity)activity).setSupportActionBar(toolbar);
        incomeLayout = (LinearLayout) rootView.findViewById(R.id.income);
        taskSquareLayout = (LinearLayout) rootView.findViewById(R.id.taskquare);
        return rootView;
    }

    /**
     * Empty hook; subclasses override it to set their title and load data.
     */
    public void refresh(){
    }

    // 登录提醒框
    AlertDialog.Builder alertBuilder;
    public interface  PageCallback{
        void onLogin();
    }

    public void showLoading() {
        // Any exception from building or showing the dialog is caught and printed, so a failed
        // show never reaches the caller.
        try {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(activity, R.style.loading_dialog);
                    loadingDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_layout, null));
                    loadingDialog.setCancelable(true);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private PageCallback callback;

    public void setCallback(PageCallback callback) {
        this.callback = callback;
    }

    private Dialog loadingDialog;
    /**
     * Asks the user to authorize login; a new builder is made on each call, confirm calls the
     * PageCallback set by setCallback, and cancel only dismisses.
     */
    public void showLoginDialog(){
        alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage("请授权登录");
        alertBuilder.setTitle("提示");
        alertBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onLogin();
            }
        }  );
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }

    protected <T extends View> T findView(int id) {
        // Subclass content is added into contentLayout inside rootView, so this finds subclass
        // views as well as the frame's own.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

}
