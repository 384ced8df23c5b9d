/*
 * A centered, padded light-grey label with a fixed loading text; SpringView.setFooter hides it and
 * shows it again only while a load runs.
 */
package com.library.xlmobi.view.spring;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Footer SpringView shows at its bottom while more items load.
 */
public class SpringFooter extends TextView {

    public SpringFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 30, 0, 30);
        setBackgroundColor(0xFFF5F5F5);
        setText("正在加载...");
    }
}
