/*
 * Robolectric test of the withdrawal tab. Signed out, it checks on both main screens that the
 * refused balance request closes the loading dialog. Signed in, it follows the tab's prompt to the
 * login screen, makes one share through ApiClient, and returns the login result so the tab loads
 * the balance again.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.xlmobi.ListJobTest;
import com.library.xlmobi.MainActivity;
import com.library.xlmobi.R;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.FormatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WithDrawalFragementTest extends ListJobTest {

    @Test
    public void withdrawalTabShowsTheBalanceAndARefusalEndsLoading() throws Exception {
        // Signed out, the balance request is refused and loading ends, on both main screens.
        NewMainActivity activity = launch(R.id.cart);
        // The loading dialog closing is taken as the sign that the refusal was handled.
        waitFor("refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
        waitFor("refusal on the older screen", () -> !ShadowDialog.getLatestDialog().isShowing());

        // Signing in from the tab (request 3008) shows the balance: the newbie reward of a share.
        WithDrawalFragement tab = page(activity.getSupportFragmentManager(), WithDrawalFragement.class);
        tab.getView().findViewById(R.id.zhifubao).performClick();
        // Pressing the prompt's positive button starts the login activity that the next wait looks
        // for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        signIn();
        boolean[] shared = {false};
        // The share must finish before the login result is delivered below, because that result
        // makes the tab reload the balance.
        new ApiClient().shareAd(RuntimeEnvironment.getApplication(), "101", "r1", "1", r -> shared[0] = true, null);
        waitFor("share", () -> shared[0]);
        shadowOf(activity).receiveResult(login, 3002, new Intent());
        TextView balance = tab.getView().findViewById(R.id.myaccount);
        // Backend holds a share's own reward back as pending, so the only money counted is the
        // second newbie amount, which a first share or offer pays.
        String expected = FormatUtil.formatMoney(data().getJSONArray("newbie").getString(1));
        waitFor("balance", () -> balance.getText().toString().equals(expected));
    }
}
