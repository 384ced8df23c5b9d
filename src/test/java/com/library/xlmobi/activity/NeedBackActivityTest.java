/*
 * Checks NeedBackActivity's submit button after sign-in: a filled form is sent, and the activity
 * closes with the reply's message as a toast, while content made only of spaces is rejected
 * without sending.
 */
package com.library.xlmobi.activity;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.library.xlmobi.activity.UserInfoActivityTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NeedBackActivityTest extends AppTest {

    @Test
    public void sendsTheFeedbackShowsTheReplysMsgAndCloses() {
        signIn();
        NeedBackActivity feedback = Robolectric.buildActivity(NeedBackActivity.class).setup().get();
        set(feedback, R.id.content, "提现到账慢");
        set(feedback, R.id.contact, "13800138000");
        feedback.findViewById(R.id.submit).performClick();
        // Sending is asynchronous, and the activity finishing is the signal that the reply
        // arrived.
        waitFor("feedback", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesEmptyTextWithoutSending() {
        signIn();
        NeedBackActivity feedback = Robolectric.buildActivity(NeedBackActivity.class).setup().get();
        // The dialog count is taken before the click, so the later comparison shows that the
        // rejected click opened no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        set(feedback, R.id.content, "  ");
        feedback.findViewById(R.id.submit).performClick();
        // Content of two spaces has to count as empty, so the check must trim before testing for
        // emptiness.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(feedback.isFinishing());
    }
}
