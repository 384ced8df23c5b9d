/*
 * One helper that shows a short toast from any Context, so callers need not repeat makeText and
 * show.
 */
package com.library.xlmobi.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows msg in a short toast.
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
