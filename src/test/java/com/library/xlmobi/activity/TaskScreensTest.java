/*
 * Exercises the screens opened from the task list: the share task page TaskCenterPageActivity, the
 * app offer page CpaTaskInfo, and the two help screens. Helpers fetch the list through
 * ApiClient.getQdi, then build a screen with the chosen item and the list's rid as extras. The
 * share and offer tests sign in, act, and check the result code, the toast and the started intent.
 * The refusal test stays signed out.
 */
package com.library.xlmobi.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskScreensTest extends AppTest {

    /** The task list as the app gets it: requiretype "1" offers, "2" share tasks. */
    static QdiList qdi(String type) {
        // UserPrefs is initialised before the request because this helper can be the first thing a
        // test does.
        UserPrefs.init(RuntimeEnvironment.getApplication());
        // A one-element array lets the callback lambda, which can only capture effectively final
        // locals, hand back the parsed list; waitFor polls until it is set.
        QdiList[] list = new QdiList[1];
        new ApiClient().getQdi(RuntimeEnvironment.getApplication(), "1", "", "", type, "",
                r -> list[0] = EntityParser.parseQdiList(r), null);
        waitFor("qdi", () -> list[0] != null);
        return list[0];
    }

    /**
     * Builds the screen and runs it through create, start and resume, with item stored under key
     * and the list's rid beside it under "rid".
     */
    static <T extends Activity> T start(Class<T> screen, String key, java.io.Serializable item, QdiList list) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(key, item).putExtra("rid", list.getRid())).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shareTaskSharesItsShortLinkRecordsTheShareAndReturns3014() {
        signIn();
        QdiList list = qdi("2");
        QdiData task = list.getData().get(0);
        TaskCenterPageActivity page = start(TaskCenterPageActivity.class, "qdidata", task, list);
        assertEquals("春季新品发布会邀请函", text(page, R.id.title));
        assertEquals("分享奖励0.3元，好友每次浏览奖励0.05元", text(page, R.id.reward));
        assertEquals(task.getContent(), text(page, R.id.content));

        // After a successful share the page records the share with the server, so fetching the
        // share tasks again shows the first task's status changed to "1".
        page.findViewById(R.id.share).performClick();
        waitFor("share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3014, shadowOf(page).getResultCode());
        // The share goes through a chooser, so the real send intent is nested under EXTRA_INTENT
        // of the started activity.
        Intent sheet = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the task title, then a space, then a short link.
        assertTrue(sheet.getStringExtra(Intent.EXTRA_TEXT).startsWith("春季新品发布会邀请函 http://m.demoapi.example/s/"));
        assertEquals("1", qdi("2").getData().get(0).getTask_status());
    }

    @Test
    public void refusedShareIsNeitherSharedNorReturned() {
        QdiList list = qdi("2");
        // No sign-in happens here and item 1 is used, so the server's refusal toast is what the
        // page shows.
        TaskCenterPageActivity page = start(TaskCenterPageActivity.class, "qdidata", list.getData().get(1), list);
        page.findViewById(R.id.share).performClick();
        waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the result stays RESULT_CANCELED and no share sheet is started.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void offerDownloadsUntilInstalledThenOpensTheAppReportsItAndReturns3016Once() throws Exception {
        signIn();
        QdiList list = qdi("1");
        QdiAliad offer = list.getAliad().get(0);
        CpaTaskInfo info = start(CpaTaskInfo.class, "qdiAliad", offer, list);
        assertEquals("记账本", text(info, R.id.title));
        assertEquals("12.5M", text(info, R.id.size));
        assertEquals("简单好用的记账工具\n注册并记一笔账", text(info, R.id.profile));
        assertEquals("+1.5元", text(info, R.id.reward));
        assertEquals("立即安装", text(info, R.id.start));

        // While the app is not installed, start opens the offer's APK URL with ACTION_VIEW and the
        // page stays open.
        info.findViewById(R.id.start).performClick();
        Intent download = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://m.demoapi.example/apk/201.apk", download.getDataString());
        assertFalse(info.isFinishing());

        // Registering an activity with a MAIN/LAUNCHER filter for the offer's package makes the
        // package manager report the app as launchable, so the second click opens it instead of
        // downloading.
        ComponentName main = new ComponentName("com.example.ledger", "com.example.ledger.Main");
        ShadowPackageManager pm = shadowOf(info.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        info.findViewById(R.id.start).performClick();
        assertEquals(main, shadowOf(info).getNextStartedActivity().getComponent());
        // After opening the app the page reports to the server and finishes with 3016 once the
        // reward reply arrives.
        waitFor("report", info::isFinishing);
        assertEquals(3016, shadowOf(info).getResultCode());
        assertEquals("奖励已发放", ShadowToast.getTextOfLatestToast());

        // A fresh page for the same offer is refused by the server, so it neither finishes nor
        // sets a result; the reward is paid only once.
        CpaTaskInfo again = start(CpaTaskInfo.class, "qdiAliad", offer, list);
        again.findViewById(R.id.start).performClick();
        waitFor("refusal", () -> "任务已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void helpScreensShowTheirHelpTexts() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Each help screen puts its own string resource into the shared R.id.help view.
        assertEquals(help.getString(R.string.help), text(help, R.id.help));
        HelpNewsActivity news = Robolectric.buildActivity(HelpNewsActivity.class).setup().get();
        assertEquals(news.getString(R.string.help_news), text(news, R.id.help));
    }
}
