/*
 * Checks the income tab's cash log after sign-in. The test shares 30 tasks through ApiClient,
 * opens the income tab, and expects a first page of 30 entries and 31 after pulling up for more.
 * It ends by opening the older MainActivity's income tab to check that its income layout is
 * visible.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.library.xlmobi.ListJobTest;
import com.library.xlmobi.MainActivity;
import com.library.xlmobi.R;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.view.spring.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyIncomeFragmentTest extends ListJobTest {

    @Test
    public void incomeTabListsTheCashLogAndAppendsThe2ndPage() throws Exception {
        signIn();
        // 30 shares and the newbie reward of the first: 31 entries, 30 a page.
        List<String> titles = new ArrayList<>();
        // Each shared task adds its title, then a null once its reply arrives, so reaching 60
        // entries means all 30 replies are in.
        for (Object t : data().getJSONArray("tasks")) {
            if (titles.size() < 30 && !"0".equals(((JSONObject) t).getString("status"))) {
                titles.add(((JSONObject) t).getString("title"));
                new ApiClient().shareAd(RuntimeEnvironment.getApplication(), ((JSONObject) t).getString("id"), "r1", "1", r -> titles.add(null), null);
            }
        }
        waitFor("shares", () -> titles.size() == 60);
        NewMainActivity activity = launch(R.id.category);
        MyIncomeFragment income = page(activity.getSupportFragmentManager(), MyIncomeFragment.class);
        ListView list = income.getView().findViewById(R.id.listview);
        waitFor("page 1", () -> rows(list) == 30);
        // The shares were sent at once, so any of them may be the newest entry.
        assertTrue(titles.contains(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString()));
        pull((SpringView) income.getView().findViewById(R.id.springview), false);
        // Pulling up loads page 2, which holds the one entry beyond the 30-per-page limit.
        waitFor("page 2 appended", () -> rows(list) == 31);

        // The older main screen's income page keeps its income entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // Child 2 of the tabs view is the income tab, and after the click its controller's
        // incomeLayout must be visible.
        assertEquals(View.VISIBLE, main.controllers.get(2).incomeLayout.getVisibility());
    }
}
