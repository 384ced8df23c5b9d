/*
 * Robolectric test of the offer list in the task square, reached from the home list's gerw view.
 * It checks that the list shows every offer in the data and that a reused row clears the second
 * line. It also checks that returning from an offer with 3016 reloads the list, and that a pull
 * past the end or a tab switch keeps the count.
 */
package com.library.xlmobi.mvp.ui.fragment.tasksquare;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.library.xlmobi.ListJobTest;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.CpaTaskInfo;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.mvp.ui.fragment.main.HomeFragement;
import com.library.xlmobi.mvp.ui.fragment.main.TaskSquareFragment;
import com.library.xlmobi.view.spring.SpringView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTaskFragmentTest extends ListJobTest {

    @Test
    public void offerListOpensAnOfferAndReloadsWhenItReturns() throws Exception {
        signIn();
        bindPhone("13800000021");
        NewMainActivity activity = launch(R.id.home);
        HomeFragement home = page(activity.getSupportFragmentManager(), HomeFragement.class);
        ListView homeList = home.getView().findViewById(R.id.listview);
        waitFor("home list", () -> homeList.getAdapter() != null);
        // The adapter builds this row without attaching it, and clicking its gerw view is what
        // moves to the task square.
        homeList.getAdapter().getView(0, null, homeList).findViewById(R.id.gerw).performClick();
        TaskSquareFragment square = page(activity.getSupportFragmentManager(), TaskSquareFragment.class);
        waitFor("tab", () -> true);
        DownloadTaskFragment offers = page(square.getChildFragmentManager(), DownloadTaskFragment.class);
        ListView list = offers.getView().findViewById(R.id.listview);
        // Every offer has to fit on one page, because the later pull-up is expected to add
        // nothing.
        int count = data().getJSONArray("offers").size();
        waitFor("offers", () -> rows(list) == count);

        // A reused row of a two-line offer drops the second line for a one-line offer.
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(1, null, list);
        assertEquals("打开并停留1分钟", ((TextView) row.findViewById(R.id.taska_tv_info2)).getText().toString());
        // Passing the row as convertView makes the adapter reuse it, which is where a stale second
        // line could survive.
        adapter.getView(2, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.taska_tv_info2)).getText().toString());

        // The offer screen is started for NewMainActivity's 3022; its result 3016 reloads the list.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CpaTaskInfo.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3022, started.requestCode);
        // Backend clones each offer on every request, so a reload puts a new object at position 0
        // even when the content is unchanged.
        Object first = list.getItemAtPosition(0);
        shadowOf(activity).receiveResult(started.intent, 3016, new Intent());
        waitFor("reload", () -> list.getItemAtPosition(0) != first);

        // A pull past the last page keeps the list; shown again, the tab starts at page 1.
        SpringView spring = offers.getView().findViewById(R.id.springview);
        pull(spring, false);
        waitFor("page 2", () -> loadEnded(spring));
        // For a page past the end, Backend's /qdi answers result 1 with empty lists instead of
        // code 423, so no rows are added.
        assertEquals(count, rows(list));
        TabLayout tabs = square.getView().findViewById(R.id.tablayout);
        tabs.getTabAt(0).select();
        // Selecting tab 2 again after another tab shows the offer tab anew, and its load starts at
        // page 1.
        tabs.getTabAt(2).select();
        waitFor("reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(count, rows(list));
    }
}
