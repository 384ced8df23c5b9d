/*
 * Tests HomeFragement inside the launcher, using ListJobTest's helpers to launch a tab, find its
 * fragment, count rows and pull the spring view. The home list is compared with the backend's
 * tasks, then refresh, help, paging and return to the tab are checked in order. Each of those
 * steps relies on the list the previous step left. Separate tests switch the backend config to
 * offers mode and make the launch-time config request fail.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.library.xlmobi.ListJobTest;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.CpaTaskInfo;
import com.library.xlmobi.activity.HelpActivity;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.view.spring.SpringView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragementTest extends ListJobTest {

    @Test
    public void launcherFillsTheHomeListFromTheStandIn() throws Exception {
        NewMainActivity activity = launch(R.id.home);
        HomeFragement home = page(activity.getSupportFragmentManager(), HomeFragement.class);
        ListView list = home.getView().findViewById(R.id.listview);
        // Rows appear after an asynchronous load, so the count is polled.
        waitFor("home list", () -> rows(list) > 0);

        // The expected titles are all tasks whose status is not "0", in the backend's order.
        List<String> tasks = new ArrayList<>(), shown = new ArrayList<>();
        for (Object t : data().getJSONArray("tasks")) {
            if (!"0".equals(((JSONObject) t).getString("status"))) {
                tasks.add(((JSONObject) t).getString("title"));
            }
        }
        // Position 0 is the header with the flipper, so task rows are read from 1 to rows(list)
        // inclusive.
        for (int i = 1; i <= rows(list); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.taski_title)).getText().toString());
        }
        // Page 1 holds 20 tasks, so it must match the first 20 expected titles.
        assertEquals(tasks.subList(0, 20), shown);

        // A refresh shows each message once.
        ViewFlipper flipper = list.getAdapter().getView(0, null, list).findViewById(R.id.flipper);
        // The first task row is remembered so the wait can tell when the refresh has replaced the
        // list with new objects.
        Object first = list.getItemAtPosition(1);
        SpringView spring = home.getView().findViewById(R.id.springview);
        pull(spring, true);
        waitFor("refresh", () -> list.getItemAtPosition(1) != first);
        // After a refresh the flipper must hold each msglist entry once, not a second copy on top
        // of the first load's.
        assertEquals(data().getJSONArray("msglist").size(), flipper.getChildCount());

        // Help opens the help screen only, with no sign-in prompt.
        home.getView().findViewById(R.id.help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The help click started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Page 2 is appended; the tab shown again starts at page 1, which replaces the list.
        pull(spring, false);
        // Loading more appends the rest, so every expected task is then listed.
        waitFor("page 2", () -> rows(list) == tasks.size());
        // Leaving for the income tab and coming back makes home reload, and the wait ends once the
        // latest dialog is no longer showing.
        activity.findViewById(R.id.category).performClick();
        activity.findViewById(R.id.home).performClick();
        waitFor("reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The reload starts again at page 1, so the list is back to 20 rows.
        assertEquals(20, rows(list));
    }

    @Test
    public void offersModeOpensAnOfferAndATapOnTheHeaderStartsNothing() throws Exception {
        // The backend's config is changed in place through reflection, and the finally block puts
        // match_type back to "2" even when an assertion fails.
        JSONObject config = ((JSONObject) field(field(server, "backend"), "data")).getJSONObject("config");
        config.put("match_type", "1");
        try {
            signIn();
            bindPhone("13800000031");
            NewMainActivity activity = launch(R.id.home);
            ListView list = page(activity.getSupportFragmentManager(), HomeFragement.class).getView().findViewById(R.id.listview);
            int count = data().getJSONArray("offers").size();
            waitFor("offers", () -> rows(list) == count);
            // Position 0 is the header, so clicking it must start nothing, while position 1 opens
            // CpaTaskInfo for a result with request code 3021.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CpaTaskInfo.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(3021, started.requestCode);
        } finally {
            config.put("match_type", "2");
        }
    }

    @Test
    public void homeListFillsOnRefreshAfterTheConfigRequestFailed() {
        // Port 1 makes every request fail, including the config request made when the tab
        // launches.
        System.setProperty("http.proxyPort", "1");
        NewMainActivity activity = launch(R.id.home);
        HomeFragement home = page(activity.getSupportFragmentManager(), HomeFragement.class);
        waitFor("failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The proxy is restored only after the failed load, so the pull to refresh is the first
        // request that can succeed, and it must fill 20 rows.
        server.useAsProxy();
        ListView list = home.getView().findViewById(R.id.listview);
        pull((SpringView) home.getView().findViewById(R.id.springview), true);
        waitFor("home list", () -> rows(list) == 20);
    }
}
