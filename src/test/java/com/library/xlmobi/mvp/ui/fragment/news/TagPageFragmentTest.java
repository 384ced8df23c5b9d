/*
 * Robolectric tests of a news column. One signs in, finds column 0 in MainActivity's second tab,
 * and checks paging both ways and the reload after an article. The other adds a column directly
 * and pulls up before any page has arrived.
 */
package com.library.xlmobi.mvp.ui.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.library.xlmobi.MainActivity;
import com.library.xlmobi.R;
import com.library.xlmobi.ListJobTest;
import com.library.xlmobi.mvp.ui.activity.NewsDetailsActivity;
import com.library.xlmobi.view.spring.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TagPageFragmentTest extends ListJobTest {

    @Test
    public void newsColumnPagesRefreshesFromPageOneAndOpensAnArticle() {
        signIn();
        // This number differs from the one DownloadTaskFragmentTest binds, because Backend refuses
        // to bind a phone that is already bound to another user.
        bindPhone("13800000031");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // A one-element array is used because the lambda below can only assign through an
        // effectively final variable.
        TagPageFragment[] column = {null};
        waitFor("column 0", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof TagPageFragment && f.getArguments().getInt("flag") == 0) column[0] = (TagPageFragment) f;
            }
            return column[0] != null && column[0].getView() != null;
        });
        RecyclerView list = column[0].getView().findViewById(R.id.recyclerview);
        SpringView spring = column[0].getView().findViewById(R.id.springview);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 30);
        pull(spring, false);
        // The count goes from 30 to 34, so page 2 is appended: Backend pages news 30 at a time,
        // and tag 0 holds 34 items, leaving 4 on page 2.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 34);
        pull(spring, true);
        // The refresh replaces the rows instead of adding to them, and the next pull-up gives 34
        // again, so the page counter went back to 1.
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 30);
        pull(spring, false);
        waitFor("page 2 again", () -> list.getAdapter().getItemCount() == 34);

        // The first tap fetches the user's uk, then opens the article; its return reloads page 1.
        waitFor("rows", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("article", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        // Result code 3011 goes to the request the article was started with, and index 0 is the
        // row that was tapped.
        shadowOf(activity).receiveResult(article, 3011, new Intent().putExtra("index", 0));
        waitFor("page 1 after reading", () -> list.getAdapter().getItemCount() == 30);
    }

    @Test
    public void pullUpBeforeTheFirstPageArrivesLoadsNothingMore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TagPageFragment column = new TagPageFragment();
        Bundle args = new Bundle();
        args.putInt("flag", 0);
        column.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(column, null).commitNow();
        // The toast is checked without waiting, so the refusal of a pull-up made before page 1
        // arrives is shown at once.
        pull((SpringView) column.getView().findViewById(R.id.springview), false);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        RecyclerView list = column.getView().findViewById(R.id.recyclerview);
        // Page 1 still arrives with its 30 rows after that pull-up.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 30);
    }
}
