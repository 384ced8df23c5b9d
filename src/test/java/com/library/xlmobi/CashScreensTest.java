/*
 * Drives the cash-related screens end to end: signInAndEarn gives the signed-in user a balance of
 * 2.00 through the offer API, then each test opens a screen with Robolectric and checks what it
 * shows or sends. The withdrawal test follows the whole path from the main tab's balance through
 * TiXianZActivity's order to the reduced balance and the log entry, and reads the order the
 * backend stored by reflection.
 */
package com.library.xlmobi;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.library.xlmobi.activity.CuserwitLogActivity;
import com.library.xlmobi.activity.LevelExplainActivity;
import com.library.xlmobi.activity.TiXianZActivity;
import com.library.xlmobi.config.AdConfig;
import com.library.xlmobi.entity.CuserWitLog;
import com.library.xlmobi.entity.paihang.PaiHanglist;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.mvp.ui.activity.PaiHangActivity;
import com.library.xlmobi.mvp.ui.activity.YYDBActivity;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.UserPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal, withdrawal log, level table, ranking and lottery screens against the backend stand-in. */
public class CashScreensTest extends AppTest {

    /** Signs in and earns 2.00 (an offer's 1.50 and the newbie task's 0.50; paid once per user). */
    private static void signInAndEarn() {
        signIn();
        // A one-slot array, because the reply lambda can only write through an effectively final
        // reference.
        JSONObject[] reply = new JSONObject[1];
        ApiClient api = new ApiClient();
        api.getQdi(RuntimeEnvironment.getApplication(), "1", "", "", "1", "", r -> reply[0] = r, null);
        waitFor("offers", () -> reply[0] != null);
        // The first offer in the parsed list supplies the key whose result is reported next.
        String pbkey = EntityParser.parseQdiList(reply[0]).getAliad().get(0).getPbkey();
        // Cleared so the next wait sees the second reply, not the first.
        reply[0] = null;
        api.sendResultCallback(RuntimeEnvironment.getApplication(), pbkey, r -> reply[0] = r, null);
        waitFor("offer reward", () -> reply[0] != null);
    }

    private static TiXianZActivity alipayScreen(Intent intent) {
        TiXianZActivity screen = Robolectric.buildActivity(TiXianZActivity.class, intent).setup().get();
        // Four amount buttons mean the screen has finished filling in its choices; index 0 is 1
        // and index 3 is 50, as the other test marks.
        waitFor("amounts", () -> ((RadioGroup) screen.findViewById(R.id.amounts)).getChildCount() == 4);
        return screen;
    }

    @Test
    public void alipayWithdrawalLowersTheTabBalanceAndIsLogged() throws Exception {
        signInAndEarn();
        bindPhone("13800000001");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.cart).performClick();
        // instantiateItem returns the fourth page's fragment and finishUpdate commits the pager's
        // pending transaction so that fragment gets its view.
        Fragment tab = (Fragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 3);
        main.viewPager.getAdapter().finishUpdate(main.viewPager);
        TextView balance = (TextView) tab.getView().findViewById(R.id.myaccount);
        waitFor("balance", () -> balance.getText().toString().equals("2.00"));
        tab.getView().findViewById(R.id.zhifubao).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The balance tab starts the withdrawal screen for result with request code 3000.
        assertEquals(3000, started.requestCode);

        // Reusing the started intent gives the screen the same extras the tab sent.
        TiXianZActivity screen = alipayScreen(started.intent);
        assertEquals("2.00", ((TextView) screen.findViewById(R.id.myaccount)).getText().toString());
        ((RadioGroup) screen.findViewById(R.id.amounts)).getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.alipay)).setText("zhang+pay@example.com");
        ((EditText) screen.findViewById(R.id.username)).setText("zhang");
        screen.findViewById(R.id.submit).performClick();
        waitFor("order", screen::isFinishing);
        // The stored order title is the account and the name joined by one space.
        assertEquals("zhang+pay@example.com zhang", orderAccount());
        assertEquals(3000, shadowOf(screen).getResultCode());

        // Delivering result 3000 back to the main activity makes the tab reload its balance: 2.00
        // minus the 1 withdrawn leaves 1.00.
        shadowOf(main).receiveResult(started.intent, 3000, null);
        waitFor("lower balance", () -> balance.getText().toString().equals("1.00"));

        CuserwitLogActivity log = Robolectric.buildActivity(CuserwitLogActivity.class).setup().get();
        // The list's adapter is wrapped for header and footer views; the wrapped adapter holds the
        // log rows alone.
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) log.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
        waitFor("log", () -> rows.getCount() == 1);
        CuserWitLog entry = (CuserWitLog) rows.getItem(0);
        assertEquals("1.00", entry.getWit_money());
        assertEquals("支付宝", entry.getWit_name());
    }

    /** The account of the signed-in user's first order, as the stand-in received it. */
    private static Object orderAccount() throws Exception {
        // Walks the backend's users list by reflection and matches the signed-in user's unionid;
        // returns null when no user matches.
        for (Object user : (List<?>) field(field(server, "backend"), "users")) {
            if (UserPrefs.getUnionid().equals(field(user, "unionid"))) {
                return field(((List<?>) field(user, "orders")).get(0), "title");
            }
        }
        return null;
    }

    @Test
    public void overdrawnAmountOrEmptyAccountIsRefusedAndNothingIsSent() {
        signInAndEarn();
        int toasts = ShadowToast.shownToastCount();
        // The balance comes in as the curcash extra, so the screen shows 2.00 without passing
        // through the tab.
        TiXianZActivity screen = alipayScreen(new Intent().putExtra("curcash", "2.00"));
        RadioGroup amounts = (RadioGroup) screen.findViewById(R.id.amounts);
        ((EditText) screen.findViewById(R.id.alipay)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.username)).setText("zhang");
        // 50 is over the 2.00 balance, so the first submit is refused with a toast.
        amounts.getChildAt(3).performClick(); // 50
        screen.findViewById(R.id.submit).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        amounts.getChildAt(0).performClick(); // 1
        ((EditText) screen.findViewById(R.id.username)).setText(" ");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());

        long until = System.currentTimeMillis() + 1000;
        // Runs the looper for one second so that a reply to any request that had been sent would
        // have arrived and shown a third toast or closed the screen.
        waitFor("any reply", () -> System.currentTimeMillis() > until);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void levelTableShowsEveryLevel() {
        LevelExplainActivity screen = Robolectric.buildActivity(LevelExplainActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        waitFor("levels", () -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("升级条件：经验值满50", ((TextView) row.findViewById(R.id.exp)).getText().toString());
    }

    @Test
    public void rankingShowsTheEarnerAndOwnRank() {
        signInAndEarn();
        PaiHangActivity screen = Robolectric.buildActivity(PaiHangActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        waitFor("ranking", () -> list.getAdapter().getCount() > 0);
        // Users of the other tests of this class may share the ranking.
        String rank = ((TextView) screen.findViewById(R.id.myrank)).getText().toString().replace("我的排名：", "");
        PaiHanglist mine = (PaiHanglist) list.getAdapter().getItem(Integer.parseInt(rank) - 1);
        assertEquals(UserPrefs.getDisplayName(), mine.getNickname());
        // 2.00 is what signInAndEarn paid in.
        assertEquals("2.00", mine.getProfit());
        assertEquals("我的收益：2.00元", ((TextView) screen.findViewById(R.id.myprofit)).getText().toString());
    }

    @Test
    public void lotteryMallLoadsItsPage() {
        YYDBActivity screen = Robolectric.buildActivity(YYDBActivity.class).setup().get();
        // Only the URL last handed to the WebView is checked, not what it shows.
        assertEquals(AdConfig.yydbUrl, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
