/*
 * Abstract activity base that fixes a creation order for subclasses: onCreate inflates the layout
 * from getLayoutId when it is nonzero and looks up a toolbar, initializes UserPrefs, then calls
 * initView and initData, and finally makes the toolbar's navigation button finish the activity. It
 * also owns one lazily built loading dialog that showLoading and hideLoading share, and a static
 * AppState shared by every subclass.
 */
package com.library.xlmobi.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import com.library.xlmobi.R;
import com.library.xlmobi.global.AppState;
import com.library.xlmobi.utils.UserPrefs;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 全局变量数据携带对象
     */
    public static AppState appState = new AppState();
    protected Toolbar toolbar;
    public Activity activity;
    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A zero layout id skips setContentView, which leaves toolbar null, so the navigation
        // handler below is not installed.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        // Runs before initView and initData, so subclasses may read preferences in both.
        UserPrefs.init(this);
        initView();
        initData();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * Builds the dialog on the first call and reuses it afterwards; a call while it is already
     * showing does nothing.
     */
    public void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.loading_dialog);
                loadingDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_layout, null));
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }


}
