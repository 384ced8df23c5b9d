/*
 * Turns a vertical drag on its first child into a refresh or a load-more request.
 * onInterceptTouchEvent records where the finger went down and takes over the gesture once it
 * moves past the touch slop toward an edge the child cannot scroll further. onTouchEvent then
 * drags the child along and, on release, picks the listener call by distance and direction. The
 * loading flag, shared by both handlers, blocks any new pull until finishRefresh clears it, so one
 * request runs at a time.
 */
package com.library.xlmobi.view.spring;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container around one scrolling child (given in the layout). Pulling down at the
 * top of the child past 60dp calls onRefresh and shows the header; pulling up at its end calls
 * onLoadMore and shows the footer. finishRefresh (or finishRefreshAndLoad) hides both again.
 */
public class SpringView extends FrameLayout {

    /**
     * FOLLOW: the child follows the finger while pulled.
     */
    public enum Type {FOLLOW}

    public interface Listener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Neither sub-interface adds a method; setListener accepts any Listener, so both behave the
     * same.
     */
    public interface RefreshListener extends Listener {
    }

    public interface OnFreshListener extends Listener {
    }

    private Type type = Type.FOLLOW;
    private View content;
    private View header, footer;
    private Listener listener;
    /**
     * True from the release that fired a callback until finishRefresh; while set, no gesture is
     * intercepted and no new callback fires.
     */
    private boolean loading;
    private float downY;
    private final int touchSlop;
    /**
     * Release threshold in pixels: 60dp times the display density, e.g. 120px at density 2.
     */
    private final float pullDistance;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scrolling child must be the first child in the layout; header and footer are added
        // after it and never become child 0.
        content = getChildAt(0);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setHeader(SpringHeader header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setFooter(SpringFooter footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !loading) {
            float dy = ev.getY() - downY;
            // Example: finger down at y=400 and now at y=430 with a slop of 16, child at its top:
            // dy is 30, so the gesture is taken over; a dy of -30 needs the child at its bottom
            // instead.
            return dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (type == Type.FOLLOW) {
                    // The child moves half as far as the finger, so a 200px drag shifts it 100px.
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                // The full unhalved distance is compared, and a cancel counts like a release.
                if (listener != null && !loading && Math.abs(dy) > pullDistance) {
                    loading = true;
                    if (dy > 0) {
                        show(header);
                        listener.onRefresh();
                    } else {
                        show(footer);
                        listener.onLoadMore();
                    }
                }
                break;
        }
        return true;
    }

    private void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * Ends a refresh or a load: hides the header and the footer.
     */
    public void finishRefresh() {
        loading = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void finishRefreshAndLoad() {
        finishRefresh();
    }
}
