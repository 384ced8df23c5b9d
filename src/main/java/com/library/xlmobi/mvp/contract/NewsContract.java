/*
 * Defines the view and presenter pair for a paged, channel-filtered news list; the presenter
 * fetches pages and turns item clicks into requests for the view to open a news page.
 */
package com.library.xlmobi.mvp.contract;

import android.content.Context;
import android.view.View;

import com.library.xlmobi.base.BaseView;

public interface NewsContract {
    interface NewsView<T> extends BaseView<NewsContract.NewsPresenter> {
        void showNewsPage(int position);
        void showData(T t);
        void hideProgress();
        void showMessage(String str);
    }

    interface NewsPresenter {
        void onNewsClick(View view,int position);
        void loadNews(Context context,int channel);
        void loadNewsPage(Context context,int page,int channel);
        void refreshNews(Context context,int page,int channel);
    }
}
