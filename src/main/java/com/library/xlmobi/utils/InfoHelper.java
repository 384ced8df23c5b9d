/*
 * Construction alone shows the dialog. The object keeps no reference to it, and the null OK
 * listener simply lets the button close it.
 */
package com.library.xlmobi.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows message in an information dialog titled title, with an OK button. Without a message
 * nothing is shown.
 */
public class InfoHelper {

    public InfoHelper(Context context, String title, String message) {
        if (message != null) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
        }
    }
}
