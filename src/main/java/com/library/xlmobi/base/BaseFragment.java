/*
 * Abstract fragment base that builds its view once and loads data only when the fragment first
 * becomes visible. onCreateView inflates the layout and runs initArgs, initView, initData and
 * initListener only while rootView is null, so a recreated view reuses the cached one. Visibility
 * hints set visibleToUser, and tryLazyLoad calls lazyLoad at most once per instance through the
 * dataLoaded flag. It also provides a reusable loading dialog and a login prompt whose confirm
 * button calls the LoginCallback given to setCallback.
 */
package com.library.xlmobi.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.xlmobi.R;

public abstract class BaseFragment extends Fragment {
    public Activity activity;
    protected View rootView;
    protected Toolbar toolbar;
    protected boolean visibleToUser; // Fragment 的UI 对用户是否可见
    protected boolean dataLoaded;     // 数据是否初始化

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because showLoading, showPermissionDialog and the toolbar handler all need the
        // host activity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a field, so when the view is destroyed and recreated the init steps are
        // skipped and the cached view is returned; only the toolbar listener is reattached each
        // time.
        if (rootView == null) {
            if (getLayoutId() != 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
                // findView reads rootView, so this lookup must follow the inflation above.
                toolbar = (Toolbar) findView(R.id.toolbar);
            }
            // getArguments returns null when no arguments were set, so overrides of initArgs must
            // accept null.
            initArgs(getArguments());
            initView();
            initData();
            initListener();
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        return rootView;
    }

    protected void initArgs(Bundle bundle) {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the fragment is added, or that turn visibility off, are
        // ignored; visibleToUser is only ever set to true here, so once true it stays true.
        if (isAdded() && isVisibleToUser) {
            this.visibleToUser = isVisibleToUser;
            tryLazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A pager's first page is made visible before it is added: record that hint now.
        setUserVisibleHint(getUserVisibleHint());
    }

    protected abstract void lazyLoad();

    protected void tryLazyLoad() {
        // dataLoaded is set before lazyLoad runs, so a later call never loads twice; a pager page
        // shown, hidden and shown again loads only on its first showing.
        if (dataLoaded == false && visibleToUser == true) {
            dataLoaded = true;
            lazyLoad();
        }
    }

    protected <T extends View> T findView(int id) {
        // Returns null before the view is inflated; the cast is unchecked, so a wrong T fails at
        // the caller's assignment.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    private Dialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(activity, R.style.loading_dialog);
                loadingDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_layout, null));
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

    // 登录提醒框
    AlertDialog.Builder alertBuilder;
    private LoginCallback callback;

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new dialog on every call; confirm invokes the callback from setCallback, so
     * setCallback must run first, while cancel only dismisses.
     */
    public void showPermissionDialog() {
        alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage("请授权登录");
        alertBuilder.setTitle("提示");
        alertBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onLogin();
            }
        });
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.create().show();
    }


    public interface LoginCallback {
        void onLogin();
    }
}
