/*
 * Keeps an external empty view in step with the adapter's item count, through an
 * AdapterDataObserver registered on whichever adapter is current.
 */
package com.library.xlmobi.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view while the adapter has no items and hides it otherwise.
 */
public class RecyclerViewWithEmpty extends RecyclerView {
    private View emptyView;

    /**
     * Only full changes, inserts and removes trigger a check. Range-changed and moved events leave
     * the count as it is, so they are not overridden.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewWithEmpty(Context context) {
        super(context);
    }

    public RecyclerViewWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            // Unregisters from the old adapter first; otherwise that adapter's later changes would
            // still toggle the empty view.
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checks at once, because a new adapter may start empty without firing any event.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Needs both an empty view and an adapter, so setEmptyView and setAdapter may be called in
        // either order.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
