/*
 * Defines the view for the offer list; the presenter interface declares no methods, so its
 * operations live only on the implementing class.
 */
package com.library.xlmobi.mvp.contract;

import com.library.xlmobi.base.BaseView;
import com.library.xlmobi.entity.QdiAliad;

import java.util.List;

public interface OfferListContract {
    interface OfferListView<T> extends BaseView<OfferListPresenter> {
        void showData(T t);
        void showEmpty();
        void onLoadFinished();
        void showOffers(List<QdiAliad> data);
        void hideProgress();
    }

    interface OfferListPresenter{
    }
}
