package com.library.xlmobi.controller;

import android.app.Activity;
import android.content.Context;

import com.library.xlmobi.base.BasePage;

/**
 * Task square page of MainActivity. TaskSquareAdapter raises page and calls loadData for the next
 * page.
 */
public class TaskController extends BasePage {
    public int page = 1;

    public TaskController(Activity activity) {
        super(activity);
    }

    public void loadData(Context context) {
    }
}
