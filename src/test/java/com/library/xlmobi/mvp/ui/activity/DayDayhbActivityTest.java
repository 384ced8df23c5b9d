/*
 * Tests DayDayhbActivity's grid of timed packets and the countdown dialog that a tapped packet
 * opens. The first test finds a packet with status "0" whose time has passed and moves its time
 * just ahead so the dialog must count down. It then grabs the packet and follows the grab into
 * HBinfoActivity. The second test checks that closing one packet's countdown and then tapping a
 * finished packet leaves the first dialog's off button hidden.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.xlmobi.AppTest;
import com.library.xlmobi.R;
import com.library.xlmobi.entity.DayDayHBEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DayDayhbActivityTest extends AppTest {

    @Test
    public void packetTurnsOpenableWhenItsStartPassesAndIsGrabbed() throws Exception {
        signIn();
        DayDayhbActivity activity = Robolectric.buildActivity(DayDayhbActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        waitFor("packets", () -> grid.getAdapter().getCount() == 4);
        int open = 0;
        // Scans for the first packet whose status is "0" and whose time is not after now, one
        // already open; one of the four packets is expected to match.
        while (!((DayDayHBEntity) grid.getItemAtPosition(open)).getStatus().equals("0")
                || new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(((DayDayHBEntity) grid.getItemAtPosition(open)).getTime()).after(new Date())) {
            open++;
        }

        // The open packet, shown as starting under a second from now, counts down and then opens.
        while (System.currentTimeMillis() % 1000 > 500) {
            Thread.sleep(10);
        }
        // Rounds down to the whole second and adds one, so 41300 ms gives a start of 42000 ms.
        long start = System.currentTimeMillis() / 1000 * 1000 + 1000;
        // The original time is kept because the grab log is stored under it, as the last check
        // uses.
        String slot = ((DayDayHBEntity) grid.getItemAtPosition(open)).getTime();
        ((DayDayHBEntity) grid.getItemAtPosition(open)).setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
        // A null view is enough because the grid's click is dispatched by position.
        grid.performItemClick(null, open, open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = dialog.findViewById(R.id.time);
        // Less than a second remains, so the countdown text reads all zeros before it clears when
        // the packet opens.
        assertEquals("0:0:0", count.getText().toString());
        waitFor("openable", () -> count.getText().length() == 0);

        // A second tap before the answer stops the first tap's spin, which nothing else stops.
        dialog.findViewById(R.id.off).performClick();
        // rotateAnimator is read between the taps, so it holds the first tap's animator before the
        // second tap replaces it.
        ValueAnimator firstSpin = activity.rotateAnimator;
        dialog.findViewById(R.id.off).performClick();
        // The first spin must already be stopped by the second tap itself.
        assertFalse(firstSpin.isRunning());
        waitFor("grab", () -> activity.isFinishing());
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(HBinfoActivity.class.getName(), info.getComponent().getClassName());
        // The grabbed amount travels as a string extra and must parse to a positive number.
        assertTrue(Double.parseDouble(info.getStringExtra("money")) > 0);

        // The grab log is kept under the slot's own time, not the one moved forward above.
        HBinfoActivity result = Robolectric.buildActivity(HBinfoActivity.class, info.putExtra("time", slot)).setup().get();
        ListView grabs = result.findViewById(R.id.listview);
        // Only this user's single grab is listed, and the header shows the same amount with the
        // suffix appended.
        waitFor("the packet's grabs", () -> grabs.getAdapter().getCount() == 1);
        assertEquals(info.getStringExtra("money") + "元",
                ((TextView) result.findViewById(R.id.myaccount)).getText().toString());
    }

    @Test
    public void aDismissedCountdownLeavesAFinishedPacketClosed() {
        DayDayhbActivity activity = Robolectric.buildActivity(DayDayhbActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        waitFor("packets", () -> grid.getAdapter().getCount() == 4);
        DayDayHBEntity counting = (DayDayHBEntity) grid.getItemAtPosition(0);
        // Packet 0 is set to start two seconds from now, so its dialog counts down; packet 1 gets
        // status "3".
        counting.setStatus("0");
        counting.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000)));
        ((DayDayHBEntity) grid.getItemAtPosition(1)).setStatus("3");

        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is closed mid-countdown and packet 1 is tapped. The wait then passes packet
        // 0's start time, and the first dialog's off button must still be hidden.
        dialog.findViewById(R.id.hb_close).performClick();
        grid.performItemClick(null, 1, 1);
        // 3.5 s covers the 2 s countdown with margin; the condition is time only, so waitFor
        // simply sleeps through it.
        long end = System.currentTimeMillis() + 3500;
        waitFor("the countdown's end", () -> System.currentTimeMillis() > end);
        assertEquals(View.GONE, dialog.findViewById(R.id.off).getVisibility());
    }
}
