/*
 * View side of the publish contract. A click reads four text fields and passes them to the
 * presenter, which answers through hideProgress, showSuccess or showMessage. The presenter is only
 * created in initData, so publishing relies on initData having run before a click.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.mvp.contract.PublishContract;
import com.library.xlmobi.mvp.presenter.PublishPresenterImpl;
import com.library.xlmobi.utils.ToastUtil;

/**
 * Publishes a task request (contact, phone, company, amount) through PublishPresenterImpl.
 */
public class PublishActivity extends BaseActivity implements PublishContract.PublishView {
    private PublishContract.PublishPresenter presenter;
    private EditText userNameEdit, phoneEdit, companyNameEdit, moneyEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initView() {
        userNameEdit = (EditText) findViewById(R.id.user_name);
        phoneEdit = (EditText) findViewById(R.id.phone);
        companyNameEdit = (EditText) findViewById(R.id.company_name);
        moneyEdit = (EditText) findViewById(R.id.money);
        findViewById(R.id.publish).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter receives this view in its constructor and is stored through setPresenter,
        // the contract's own hook.
        setPresenter(new PublishPresenterImpl(this));
    }

    @Override
    public void setPresenter(PublishContract.PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Each value is trimmed, so input of only spaces reaches the presenter as "" and
        // surrounding spaces are never sent.
        presenter.publish(this, userNameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(),
                companyNameEdit.getText().toString().trim(), moneyEdit.getText().toString().trim());
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showSuccess() {
        ToastUtil.show(this, "发布成功");
        // Closes the screen right after the toast; the toast still shows because it is not tied to
        // this window.
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }
}
