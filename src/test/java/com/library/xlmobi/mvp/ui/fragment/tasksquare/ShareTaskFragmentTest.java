/*
 * Robolectric test of the share list in the task square, opened while signed out. Pulling up
 * appends a second page, a tap asks the user to sign in, and the login result restarts the list at
 * page 1.
 */
package com.library.xlmobi.mvp.ui.fragment.tasksquare;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.library.xlmobi.ListJobTest;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.mvp.ui.fragment.main.TaskSquareFragment;
import com.library.xlmobi.view.spring.SpringView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareTaskFragmentTest extends ListJobTest {

    @Test
    public void shareListAppendsPagesAndStartsAgainAfterSignIn() {
        NewMainActivity activity = launch(R.id.news);
        TaskSquareFragment square = page(activity.getSupportFragmentManager(), TaskSquareFragment.class);
        ShareTaskFragment share = page(square.getChildFragmentManager(), ShareTaskFragment.class);
        ListView list = share.getView().findViewById(R.id.listview);
        SpringView spring = share.getView().findViewById(R.id.springview);
        waitFor("page 1", () -> rows(list) == 20);
        pull(spring, false);
        // The count goes from 20 to 32: page 2 adds 12 rows to the 20 of page 1 instead of
        // replacing them.
        waitFor("page 2 appended", () -> rows(list) == 32);

        // A signed-out tap asks to sign in; signing in refreshes the list from page 1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Result code 3002 goes to the request the login intent was started with.
        shadowOf(activity).receiveResult(login, 3002, new Intent());
        waitFor("page 1 again", () -> rows(list) == 20);
        pull(spring, false);
        // The count is 32 again, not 44, which shows the page number restarted after the reload.
        waitFor("page 2 again", () -> rows(list) == 32);
    }
}
