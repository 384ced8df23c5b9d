/*
 * Checks BindActivity against the backend: a correct SMS code binds the phone and closes the
 * screen with result 3002, while empty fields are refused on the spot and a wrong code leaves the
 * screen open.
 */
package com.library.xlmobi.activity;

import android.widget.EditText;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindActivityTest extends AppTest {

    @Test
    public void bindsThePhoneWithTheSmsCodeAndReturns3002() {
        signIn();
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.phone)).setText("13800138000");
        bind.findViewById(R.id.get_code).performClick();
        // Waits for the confirmation toast, after which the backend holds a code for this number.
        waitFor("SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.code)).setText(server.smsCode("13800138000"));
        bind.findViewById(R.id.bind).performClick();
        waitFor("binding", bind::isFinishing);
        // 3002 is the result code MainActivityTest feeds back to bring the task page back.
        assertEquals(3002, shadowOf(bind).getResultCode());
        assertTrue(UserPrefs.isBound());
    }

    @Test
    public void refusesAnEmptyPhoneOrCodeWithoutSendingAndAWrongCodeStays() {
        signIn();
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        // An unchanged dialog count is how the test tells that neither refused click sent a
        // request.
        int dialogs = ShadowDialog.getShownDialogs().size();
        bind.findViewById(R.id.get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.phone)).setText("13800138001");
        bind.findViewById(R.id.bind).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((EditText) bind.findViewById(R.id.code)).setText("000000");
        bind.findViewById(R.id.bind).performClick();
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // Binding the same number afterwards with a fresh code still works.
        bindPhone("13800138001");
        assertTrue(UserPrefs.isBound());
    }
}
