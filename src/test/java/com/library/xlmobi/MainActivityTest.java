/*
 * Exercises MainActivity, whose pages sit in its controllers list (0 tasks, 1 news, 2 income, 4
 * user) and are switched by the children of the tabs view. The first test signs in, records a
 * share, then visits each page in turn; later checks depend on earlier steps, such as the share
 * showing in the income list and the bind intent from the task list being returned at the end. The
 * second test checks which activity a page's loading dialog belongs to.
 */
package com.library.xlmobi;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.adapter.TaskSquareAdapter;
import com.library.xlmobi.controller.TaskController;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void pagesShowTasksNewsIncomeAndClearTheCache() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final JSONObject[] shared = {null};
        // Creates the one forwarding record that the income page lists later.
        new ApiClient().shareAd(activity, "101", "r1", "1", r -> shared[0] = r, null);
        waitFor("share", () -> shared[0] != null);
        ViewGroup tabs = activity.findViewById(R.id.tabs);

        // tasks: 30 tasks and 8 offers; "more" appends the 2 tasks of page 2, and then hides
        ListView tasks = (ListView) activity.controllers.get(0).contentLayout.getChildAt(0);
        TaskSquareAdapter adapter = (TaskSquareAdapter) tasks.getAdapter();
        waitFor("tasks", () -> adapter.getCount() == 38);
        // Clicking the more button in row 7's view loads page 2 of the tasks: 38 + 2 = 40 rows.
        adapter.getView(7, null, tasks).findViewById(R.id.taska_more).performClick();
        waitFor("page 2", () -> adapter.getCount() == 40);
        assertEquals(2, ((TaskController) activity.controllers.get(0)).page);
        assertFalse(adapter.showMore);
        // Clicking row 8 while the phone is not yet bound starts BindActivity, checked next.
        tasks.performItemClick(null, 8, 8);
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());

        // news: one tab per stand-in tag, the first column lists its articles
        tabs.getChildAt(1).performClick();
        View news = activity.controllers.get(1).rootView;
        waitFor("news", () -> news.findViewById(R.id.recyclerview) != null
                && ((ViewGroup) news.findViewById(R.id.recyclerview)).getChildCount() > 0);
        ViewGroup list = news.findViewById(R.id.recyclerview);
        assertEquals(4, ((TabLayout) news.findViewById(R.id.tablayout)).getTabCount());
        assertEquals("热点速递 第1期", ((TextView) list.getChildAt(0).findViewById(R.id.iv_title)).getText().toString());

        // income: the forward tab lists the share, the news tab none
        tabs.getChildAt(2).performClick();
        View income = activity.controllers.get(2).rootView;
        ListView incomeList = income.findViewById(R.id.listview);
        // Only the forward tab's one row is expected; switching to news and back swaps the wrapped
        // adapter's rows.
        waitFor("income", () -> ((HeaderViewListAdapter) incomeList.getAdapter()).getWrappedAdapter().getCount() == 1);
        income.findViewById(R.id.news).performClick();
        assertEquals(0, ((HeaderViewListAdapter) incomeList.getAdapter()).getWrappedAdapter().getCount());
        income.findViewById(R.id.zhuanfa).performClick();
        assertEquals(1, ((HeaderViewListAdapter) incomeList.getAdapter()).getWrappedAdapter().getCount());

        // user: clear empties the cache
        tabs.getChildAt(4).performClick();
        assertEquals("用户" + UserPrefs.getUserId(), ((TextView) activity.findViewById(R.id.userid)).getText().toString());
        // A non-empty cache first, so the click is seen to empty it.
        UserPrefs.setCache("x");
        activity.findViewById(R.id.clear).performClick();
        assertEquals("", activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("cache", null));

        // a bind done from the task list brings the task page back
        shadowOf(activity).receiveResult(bind, 3002, new Intent());
        assertEquals(View.VISIBLE, activity.controllers.get(0).rootView.getVisibility());
        assertEquals(View.GONE, activity.controllers.get(4).rootView.getVisibility());
    }

    @Test
    public void aPageShowsItsLoadingOnTheActivityThatBuiltItAndARefusedBalanceHidesIt() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity is built so that a dialog tied to the latest activity instead of the
        // page's own would fail the check.
        Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) first.findViewById(R.id.tabs)).getChildAt(3).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog's context wraps an activity; its base context must be the first one.
        assertSame(first, ((ContextWrapper) loading.getContext()).getBaseContext());
        // signed out, the stand-in refuses the balance
        waitFor("loading hidden", () -> !loading.isShowing());
    }
}
