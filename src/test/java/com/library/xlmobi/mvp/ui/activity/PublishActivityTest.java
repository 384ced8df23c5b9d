/*
 * Fills PublishActivity's form after sign-in and submits it twice. Without a company name the
 * refusal toast appears and the screen stays open; with one, the publish completes, the screen
 * finishes and the success toast shows.
 */
package com.library.xlmobi.mvp.ui.activity;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.library.xlmobi.activity.UserInfoActivityTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PublishActivityTest extends AppTest {

    @Test
    public void publishesTheFormThroughThePresenterAndShowsARefusal() {
        signIn();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        set(publish, R.id.user_name, "王经理");
        set(publish, R.id.phone, "13800138000");
        set(publish, R.id.money, "500");
        publish.findViewById(R.id.publish).performClick();
        // The refusal arrives asynchronously, so the test waits for the toast instead of reading
        // it at once.
        waitFor("refusal", () -> "请填写完整信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());

        set(publish, R.id.company_name, "某某科技");
        publish.findViewById(R.id.publish).performClick();
        // Finishing marks the moment the publish reply arrived, so the success toast can be read
        // right after.
        waitFor("publishing", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
