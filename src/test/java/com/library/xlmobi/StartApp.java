/*
 * Each tab is clicked on the bar that holds the home button, the looper runs for 1.5 seconds, and
 * collect walks the page's view tree into text: visible labels one per line, each list row on a
 * line of its own.
 */
package com.library.xlmobi;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.library.xlmobi.mvp.ui.activity.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): starts NewMainActivity under Robolectric
 * against the backend stand-in, signs in, opens its five tabs and prints the texts each one shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        signIn();
        // The tab buttons share the home button's parent, so all are found from it.
        View bar = (View) activity.findViewById(R.id.home).getParent();
        int[] tabs = {R.id.home, R.id.news, R.id.category, R.id.cart, R.id.user};
        PagerAdapter adapter = activity.viewPager.getAdapter();
        for (int i = 0; i < tabs.length; i++) {
            bar.findViewById(tabs[i]).performClick();
            long until = System.currentTimeMillis() + 1500;
            waitFor("tab " + i, () -> System.currentTimeMillis() > until);
            // instantiateItem hands back the fragment the pager already made for position i.
            View page = ((android.support.v4.app.Fragment) adapter.instantiateItem(activity.viewPager, i)).getView();
            StringBuilder texts = new StringBuilder();
            collect(page, texts, false);
            System.out.println("== tab " + (i + 1) + ": " + adapter.instantiateItem(activity.viewPager, i)
                    .getClass().getSimpleName() + "\n" + texts);
        }
        // Commits any transactions the instantiateItem calls left pending.
        adapter.finishUpdate(activity.viewPager);
    }

    private static void collect(View view, StringBuilder texts, boolean row) {
        // Row views come from getView unattached, so isShown would be false for them; the row flag
        // skips that check.
        if (view instanceof TextView && (row || view.isShown()) && ((TextView) view).getText().length() > 0) {
            texts.append(row ? " " : "  ").append(((TextView) view).getText().toString().trim()).append(row ? "" : "\n");
        } else if (view instanceof ListView && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Numbers rows after the header views: with one header, position 0 prints as
                // header and position 1 as row 1.
                int n = i - list.getHeaderViewsCount() + 1;
                texts.append(n > 0 ? "  row " + n : "  header").append(':');
                collect(list.getAdapter().getView(i, null, list), texts, true);
                texts.append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, row);
            }
        }
    }
}
