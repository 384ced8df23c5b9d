/*
 * Follows newbie task one from NewTaskActivity into UserInfoActivity and back. The form loads the
 * signed-in profile, refuses a bad invite code, saves the profile and returns 3023, and the task
 * screen then reloads its levels. The text and set helpers read and write a TextView by id, and
 * the other activity tests share them.
 */
package com.library.xlmobi.activity;

import android.content.Intent;
import android.widget.TextView;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.entity.DonelevelEntity;
import com.library.xlmobi.mvp.ui.activity.NewTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTest {

    @Test
    public void newbieTaskOneOpensTheFormWhoseSavedProfileReloadsTheTaskLevels() {
        signIn();
        // All three levels start at "0", so the later change of tv_1_2 can only come from the
        // reload that the result triggers.
        DonelevelEntity levels = new DonelevelEntity();
        levels.setList(new ArrayList<String>(Arrays.asList("1.00", "1.00", "2.00")));
        levels.setLevel(new ArrayList<String>(Arrays.asList("0", "0", "0")));
        NewTaskActivity tasks = Robolectric.buildActivity(NewTaskActivity.class,
                new Intent().putExtra("donelevelEntity", levels)).setup().get();
        tasks.findViewById(R.id.l_1).performClick();
        // The form is built from the exact intent the task screen started for a result, so it
        // carries the same extras as the real hand-off.
        Intent started = shadowOf(tasks).getNextStartedActivityForResult().intent;
        UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
        // The profile loads asynchronously, and a nickname starting with the generated prefix
        // shows that the signed-in user's data has arrived.
        waitFor("profile", () -> text(form, R.id.nickname).startsWith("用户"));

        set(form, R.id.invitecode, "99999");
        // A non-empty unknown invite code makes the server refuse the save, and the form stays
        // open.
        form.findViewById(R.id.save).performClick();
        waitFor("refusal", () -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        set(form, R.id.invitecode, "");
        set(form, R.id.gender, "男");
        set(form, R.id.nickname, "小明&小红");
        // The invite code is cleared so the save goes through; the nickname contains & and comes
        // back intact below only if the request encodes it.
        form.findViewById(R.id.save).performClick();
        waitFor("saving", form::isFinishing);
        assertEquals(3023, shadowOf(form).getResultCode());
        // Results are not delivered between separately built Robolectric activities, so the form's
        // result is handed to the task screen by hand.
        shadowOf(tasks).receiveResult(started, 3023, null);
        waitFor("task levels", () -> text(tasks, R.id.tv_1_2).equals("已完成"));

        // A fresh form that shows the saved nickname and gender proves the save reached the
        // server.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor("saved profile", () -> text(again, R.id.nickname).equals("小明&小红"));
        assertEquals("男", text(again, R.id.gender));
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writing through the TextView base type makes this work for EditText fields and plain labels
     * alike.
     */
    public static void set(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
