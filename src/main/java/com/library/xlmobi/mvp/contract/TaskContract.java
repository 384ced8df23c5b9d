/*
 * Declares a view and presenter pair that add no methods of their own.
 */
package com.library.xlmobi.mvp.contract;

import com.library.xlmobi.base.BaseView;

public interface TaskContract {
    interface TaskView<T> extends BaseView<TaskPresenter> {

    }

    interface TaskPresenter {

    }
}
