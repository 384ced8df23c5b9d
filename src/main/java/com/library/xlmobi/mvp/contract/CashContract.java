/*
 * Defines the view and presenter pair for the cash log screen: the presenter loads pages of
 * records and the view receives the parsed data.
 */
package com.library.xlmobi.mvp.contract;

import android.content.Context;

import com.library.xlmobi.base.BaseView;

public interface CashContract {

    interface CashView<T> extends BaseView<CashPresenter>{
        void showData(T t);
        void hideProgress();

    }

    interface CashPresenter {
        void loadCashLog(Context context);
        void loadCashLogPage(Context context, int page);
        void refreshCashLog(Context context, int page);
    }
}
