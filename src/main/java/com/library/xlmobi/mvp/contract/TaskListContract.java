/*
 * Defines the view and presenter pair for a paged task list that can show data, an empty state or
 * a finished load, and report a task by URL.
 */
package com.library.xlmobi.mvp.contract;

import android.content.Context;

import com.library.xlmobi.base.BaseView;

public interface TaskListContract {
    interface TaskListView<T> extends BaseView<TaskListPresenter> {
        void showData(T t);
        void showEmpty();
        void onLoadFinished();
        void hideProgress();
    }

    interface TaskListPresenter{
        void loadTaskList(Context context);
        void requestTaskList(Context context,int page, String tasktype);
        void loadTaskListPage(Context context,int page);
        void reportTask(Context context,String url);
    }
}
