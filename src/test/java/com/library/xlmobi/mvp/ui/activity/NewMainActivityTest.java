/*
 * Checks NewMainActivity, the launcher: its five tabs and their fragments, the version-check
 * dialog, the news tab's web view, and the sign-in flow started from the user tab. Tabs are
 * switched by clicking the bottom bar or by calling showTaskSquareNewsTab and selectTab. Every
 * asynchronous load is awaited through waitFor before it is asserted.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.mvp.ui.fragment.main.HomeFragement;
import com.library.xlmobi.mvp.ui.fragment.main.MyIncomeFragment;
import com.library.xlmobi.mvp.ui.fragment.main.TaskSquareFragment;
import com.library.xlmobi.mvp.ui.fragment.main.UserFragment;
import com.library.xlmobi.mvp.ui.fragment.main.WithDrawalFragement;
import com.library.xlmobi.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewMainActivityTest extends AppTest {

    @Test
    public void launcherOpensEachOfItsFiveTabs() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        PagerAdapter adapter = activity.viewPager.getAdapter();
        assertEquals(5, adapter.getCount());
        // tabs[i] and pages[i] are paired by index, so clicking tabs[i] must show pager item i
        // holding a fragment of class pages[i].
        int[] tabs = {R.id.home, R.id.news, R.id.category, R.id.cart, R.id.user};
        Class<?>[] pages = {HomeFragement.class, TaskSquareFragment.class, MyIncomeFragment.class,
                WithDrawalFragement.class, UserFragment.class};
        // The buttons are looked up through the home button's parent, so all five come from the
        // same bar.
        View bar = (View) activity.findViewById(R.id.home).getParent();
        // Going from the last tab backwards makes every click a real change of page, since the
        // pager starts on item 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.findViewById(tabs[i]).performClick();
            // The condition is already true, so the call is used only for what waitFor does before
            // it checks, giving the tab switch a chance to settle.
            waitFor("tab " + i, () -> true);
            assertEquals(i, activity.viewPager.getCurrentItem());
            // instantiateItem returns the fragment the adapter holds for position i, and
            // finishUpdate commits any pending fragment transaction so that isAdded and getView
            // reflect it.
            Fragment page = (Fragment) adapter.instantiateItem(activity.viewPager, i);
            adapter.finishUpdate(activity.viewPager);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isAdded());
            assertNotNull(page.getView());
        }
        // The installed version matches the current one, so no update dialog may appear.
        assertNull("the installed version is the current one", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheUpdate() {
        // Lowering the installed versionName makes the launch-time version check find a newer
        // version and show the update dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.library.xlmobi").versionName = "0.9.9";
        Robolectric.buildActivity(NewMainActivity.class).setup();
        waitFor("update check", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("版本更新提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void taskSquareNewsTabLoadsTheWebNews() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        activity.showTaskSquareNewsTab();
        // The web view exists only after the news page is inflated, so the wait covers both its
        // presence and a loaded URL.
        waitFor("news tab", () -> activity.findViewById(R.id.webview) != null
                && shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        WebView news = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(news).getLastLoadedUrl().startsWith("https://cpu.baidu.com/"));
        // The page's settings must start the user agent with the app's own prefix.
        assertTrue(news.getSettings().getUserAgentString().startsWith("VJ_Android "));
    }

    @Test
    public void meTabSignsInThroughLoginAndShowsTheUser() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Index 4 is the user tab, the last one in the tab order checked above.
        activity.selectTab(4);
        waitFor("me tab", () -> activity.findViewById(R.id.headImageView) != null);
        activity.findViewById(R.id.headImageView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Tapping the head image while signed out starts LoginActivity for a result with request
        // code 3009.
        assertEquals(3009, started.requestCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login.findViewById(R.id.login).performClick();
        waitFor("sign-in", login::isFinishing);
        assertEquals(3002, shadowOf(login).getResultCode());
        // The login result is delivered by hand with the same intent, after which the user tab
        // shows the stored nickname in userid.
        shadowOf(activity).receiveResult(started.intent, 3002, null);
        assertEquals(UserPrefs.getWxUser().getNickname(),
                ((TextView) activity.findViewById(R.id.userid)).getText().toString());
        // Keeps the equality above from passing with both sides empty.
        assertFalse(UserPrefs.getWxUser().getNickname().isEmpty());
    }
}
