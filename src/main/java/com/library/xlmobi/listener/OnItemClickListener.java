/*
 * A single method, so one anonymous class can implement it.
 */
package com.library.xlmobi.listener;

import android.view.View;

/**
 * Row click of a RecyclerView adapter: the clicked row view and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
