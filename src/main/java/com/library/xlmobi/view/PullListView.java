/*
 * A ListView with one built-in footer line used as an empty-state message.
 */
package com.library.xlmobi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a footer that tells the list state. setState(STATE_EMPTY) shows "暂无数据" below
 * the rows; any other state hides it.
 */
public class PullListView extends ListView {
    public static final int STATE_EMPTY = 2;
    private final TextView footer;

    public PullListView(Context context) {
        // Delegates to the two-argument constructor, so every instance gets the footer.
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // The padding is 30 pixels, not dp.
        footer.setPadding(0, 30, 0, 30);
        footer.setText("暂无数据");
        footer.setVisibility(GONE);
        // Added once with no data and marked not selectable, so it never acts as a clickable row.
        // It stays in the list and only its visibility switches.
        addFooterView(footer, null, false);
    }

    public void setState(int state) {
        footer.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
    }
}
