/*
 * Registers itself as the view's presenter on construction and keeps the view reference; it has no
 * other behaviour.
 */
package com.library.xlmobi.mvp.presenter;

import com.library.xlmobi.mvp.contract.TaskContract;

public class TaskPresenterImpl implements TaskContract.TaskPresenter {
    private TaskContract.TaskView view;

    public TaskPresenterImpl(TaskContract.TaskView view) {
        this.view = view;
        this.view.setPresenter(this);
    }
}
