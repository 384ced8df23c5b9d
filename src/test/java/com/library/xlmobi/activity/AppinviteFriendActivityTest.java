/*
 * Runs an invitation between two users in one test, switching AppConfig.deviceId before each
 * signIn so that signIn acts for the inviter or the friend as the test needs.
 */
package com.library.xlmobi.activity;

import android.widget.ListView;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.utils.AppConfig;
import com.library.xlmobi.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.library.xlmobi.activity.UserInfoActivityTest.set;
import static com.library.xlmobi.activity.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppinviteFriendActivityTest extends AppTest {

    @Test
    public void showsTheShortLinkAndCodeAndListsTheFriendWhoEnteredTheCode() {
        String device = AppConfig.deviceId;
        AppConfig.deviceId = "inviter";
        signIn();
        AppinviteFriendActivity page = Robolectric.buildActivity(AppinviteFriendActivity.class).setup().get();
        waitFor("link", () -> text(page, R.id.link).startsWith("http://m.demoapi.example/s/"));
        // The inviter's code, shown once the link has loaded.
        String code = text(page, R.id.invitecode);

        AppConfig.deviceId = "friend";
        signIn();
        String friend = UserPrefs.getDisplayName();
        UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Waiting for the nickname means the form holds the friend's profile before the code is
        // typed in.
        waitFor("profile", () -> text(form, R.id.nickname).equals(friend));
        set(form, R.id.invitecode, code);
        form.findViewById(R.id.save).performClick();
        waitFor("saving", form::isFinishing);

        AppConfig.deviceId = "inviter";
        signIn();
        AppinviteFriendActivity again = Robolectric.buildActivity(AppinviteFriendActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.listview);
        waitFor("invite record", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The row text begins with the friend's display name followed by two spaces.
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith(friend + "  "));
        // Restores the device id saved at the start for the tests that follow.
        AppConfig.deviceId = device;
    }
}
