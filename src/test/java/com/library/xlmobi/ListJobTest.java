/*
 * Helpers for the list-screen tests: read the backend's seed data from its JSON file, start the
 * launcher on a tab, find a fragment by type, and fake a finished pull on a SpringView. A pull
 * fires the refresh or load call, and loadEnded tells when the footer is hidden again.
 */
package com.library.xlmobi;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.view.spring.SpringView;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Shared steps of the list jobs' tests: the stand-in's data, the launcher's tabs, a pull on a list. */
public abstract class ListJobTest extends AppTest {

    protected static JSONObject data() throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8"));
    }

    /** Starts the launcher and clicks its tab (R.id.home, news, category, cart or user). */
    protected static NewMainActivity launch(int tabId) {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        activity.findViewById(tabId).performClick();
        // The condition holds at once, so this only runs the main looper once to process the
        // click's posted work.
        waitFor("tab", () -> true);
        return activity;
    }

    protected static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Ends a pull on the SpringView: down refreshes, up loads more. */
    protected static void pull(SpringView springView, boolean down) {
        long t = SystemClock.uptimeMillis();
        springView.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        // Only a down and an up are sent: downY is 1000, so the up at 2000 or 0 gives a dy of
        // +1000 or -1000 pixels, far past the release distance; nothing fires while the SpringView
        // is still loading.
        springView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, down ? 2000 : 0, 0));
    }

    /** True once a pull up has ended: the SpringView's footer, its last child, is hidden again. */
    protected static boolean loadEnded(SpringView springView) {
        // Holds only while the footer was added after the header and nothing else was added later.
        return springView.getChildAt(springView.getChildCount() - 1).getVisibility() == View.GONE;
    }

    protected static int rows(ListView list) {
        // Subtracts header and footer views from the adapter count; 0 before any adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
