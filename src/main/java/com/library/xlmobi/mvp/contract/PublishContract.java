/*
 * Defines the view and presenter pair for submitting a publish form; the view shows loading,
 * success or a message while the presenter sends the fields.
 */
package com.library.xlmobi.mvp.contract;

import android.content.Context;

import com.library.xlmobi.base.BaseView;

public interface PublishContract {

    interface PublishView extends BaseView<PublishPresenter> {
        void hideProgress();

        void showSuccess();

        void showMessage(String msg);

        void showLoading();
    }

    interface PublishPresenter {
        void publish(Context context, String userName, String phone, String companyName, String money);
    }

}
