/*
 * A centered, padded light-grey label with a fixed refreshing text; SpringView.setHeader hides it
 * and shows it again only while a refresh runs.
 */
package com.library.xlmobi.view.spring;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Header SpringView shows at its top while a refresh runs.
 */
public class SpringHeader extends TextView {

    public SpringHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 30, 0, 30);
        setBackgroundColor(0xFFF5F5F5);
        setText("正在刷新...");
    }
}
