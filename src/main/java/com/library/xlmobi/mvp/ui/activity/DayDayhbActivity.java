/*
 * Shows a grid of daily red packets fetched from the server. Tapping one opens a single reusable
 * dialog that shows that packet's status: the amount won, a live countdown to its start time,
 * ready to open, or ended. The dialog, its views and the countdown data (state, remainingSeconds,
 * hbTime) live in fields shared by the click handlers, a background Timer task and a main-thread
 * Handler. The timer task only decrements remainingSeconds and posts messages, and the Handler
 * applies them to the views. Opening a packet calls the server and spins the icon while waiting.
 * On success it passes the amount and time to HBinfoActivity and finishes this screen.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.entity.DayDayHBEntity;
import com.library.xlmobi.mvp.adapter.DayDayHBAdapter;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DayDayhbActivity extends BaseActivity {

    private GridView gridView;

    /**
     * Not set until the list request succeeds. The response then replaces it with the parsed list,
     * which showHbItem indexes by grid position.
     */
    private ArrayList<DayDayHBEntity> hbEntities;
    private DayDayHBAdapter hbAdapter;

    private Toolbar toolbar2;
    private TextView titleText;


    private void findViews() {

        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.title);
        gridView = (GridView) findViewById(R.id.gridview);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_daydayhb;
    }

    @Override
    public void initView() {
        findViews();
    }

    /**
     * Created in initData and reused by grabRedPacket for the open request.
     */
    ApiClient hbRequest;

    @Override
    public void initData() {

        // The adapter is built with hbEntities as it stands here, before any data has arrived; the
        // success listener later hands it the parsed list through setItems.
        hbAdapter = new DayDayHBAdapter(this, hbEntities);
        gridView.setAdapter(hbAdapter);
        showLoading();
        hbRequest = new ApiClient();

        hbRequest.getRedPacketList(DayDayhbActivity.this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.debug("devuser",response.toString());
                hideLoading();
                // Reads the packet list from the "res" object of the response; the cast relies on
                // the parser returning an ArrayList.
                hbEntities= (ArrayList<DayDayHBEntity>) EntityParser.parseDayDayHBEntityList(response.optJSONObject("res"));
                hbAdapter.setItems(hbEntities);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the loading indicator is hidden and the message logged, so the
                // grid keeps whatever it already showed.
                hideLoading();
                LogUtil.debug("devuser",error.getMessage());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showHbItem(position);
            }
        });

    }

    public void showHbItem(int position){
        // Position maps straight onto hbEntities, the same list given to the adapter in the
        // success callback.
        showHbDialog(hbEntities.get(position));
    }

    /**
     * Time of the packet last shown, kept in a field because the list button and grabRedPacket
     * read it after showHbDialog has returned.
     */
    String hbTime="";
    public void showHbDialog(final DayDayHBEntity item){
        // Called on every tap, but startCountdown creates a timer only when none exists, so
        // repeated taps do not stack timers. Its first tick comes a second later, after
        // remainingSeconds has been set below.
        startCountdown();
        // A tap while the dialog is already showing changes nothing.
        if(hbDialog==null||(!hbDialog.isShowing() )) {
            // The dialog and its child views are built once and cached in fields; later calls only
            // refresh the listeners and texts.
            if (hbDialog == null) {
                View hbview = LayoutInflater.from(this).inflate(R.layout.dialog_hb_layout, null);
                hbDialog = new Dialog(this, R.style.loading_dialog);
                hbDialog.setContentView(hbview);
                hbDialog.setCancelable(true);
                // The back key still cancels the dialog, but a touch outside it does not.
                hbDialog.setCanceledOnTouchOutside(false);
                closeButton = (LinearLayout) hbview.findViewById(R.id.hb_close);
                hbTitleText = (TextView) hbview.findViewById(R.id.timehb);
                countdownText = (TextView) hbview.findViewById(R.id.time);
                hintText = (TextView) hbview.findViewById(R.id.timeyuding);
                openIcon = (ImageView) hbview.findViewById(R.id.off);
                listButton = (TextView) hbview.findViewById(R.id.list);
            }
            hbTime = item.getTime();
            // Listeners are set again on each show so that the list button captures the current
            // item.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();

                }
            });
            openIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only an openable packet reacts; taps during a countdown or after the packet
                    // has ended do nothing.
                    switch (state){
                        case STATE_OPENABLE:
                            grabRedPacket();
                            break;

                    }
                }
            });

            listButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(DayDayhbActivity.this,HBinfoActivity.class);
                    intent.putExtra("time",hbTime);
                    intent.putExtra("money",item.getMoney());
                    startActivity(intent);
                    dismissDialog();
                }
            });


            hbTitleText.setText(item.getTitle());
            // The pattern must match item.getTime(). If parsing fails, startTime stays 0, so a
            // status "0" item counts as already started.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            long startTime=0;
            try {
                startTime= format.parse(item.getTime()).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            String itemStatus=item.getStatus();
            // Hidden by default and shown again only for statuses "1" and "3".
            listButton.setVisibility(View.GONE);
            // Status "1" means the packet was already grabbed, so the amount is shown. A status
            // other than "1", "0" or "3" sets no state and leaves the texts from the previous
            // show.
            if(itemStatus.equals("1")){
                state=STATE_DONE;
                countdownText.setText(item.getMoney()+"元");
                hintText.setText("");
                listButton.setVisibility(View.VISIBLE);
            }else if(itemStatus.equals("0")) {
                if (now > startTime) {
                    state=STATE_OPENABLE;
                    countdownText.setText("");
                } else {
                    state=STATE_COUNTDOWN;
                    // Whole seconds left, rounded down: a start 90,500 ms away gives 90, displayed
                    // as "0:1:30".
                    remainingSeconds=(startTime-now)/1000;
                    countdownText.setText(formatCountdown(remainingSeconds));
                }
                // Takes the hour and minute from the time string: characters 10 to 12 are the
                // space and the two hour digits, and characters 14 and 15 are the minutes.
                hintText.setText("于今天" + item.getTime().substring(10,13) + "点"+item.getTime().substring(14,16)+"分正式开抢");
            }else if(itemStatus.equals("3")){
                state=STATE_DONE;
                countdownText.setText("已结束");
                hintText.setText("明天就可以了");
                listButton.setVisibility(View.VISIBLE);
            }

            // The icon is visible only while counting down (hb_off_2) or openable (hb_off_1);
            // finished packets hide it.
            openIcon.setVisibility(View.GONE);
            switch (state){
                case STATE_COUNTDOWN:
                    openIcon.setVisibility(View.VISIBLE);
                    openIcon.setImageResource(R.drawable.hb_off_2);
                    break;
                case STATE_OPENABLE:
                    openIcon.setVisibility(View.VISIBLE);
                    openIcon.setImageResource(R.drawable.hb_off_1);
                    break;


            }

            hbDialog.show();
        }

    }
    private Dialog hbDialog;

    private LinearLayout closeButton;
    private TextView hbTitleText;
    private TextView countdownText;
    private TextView hintText;
    private ImageView openIcon;
    private TextView listButton;
    ValueAnimator rotateAnimator;

    /**
     * Spins the icon around its Y axis, 0 to 360 every 1500 ms, until cancelled. Each call
     * cancels the running animator and replaces rotateAnimator with a new one.
     */
    private void startRotate() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotateAnimator= ValueAnimator.ofFloat(0,360);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                openIcon.setRotationY(value);
            }

        });
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }
    /**
     * Assumes startRotate has run at least once; dismissDialog checks for null before calling it.
     */
    private void stopRotate(){
        rotateAnimator.cancel();
    }

    /**
     * Spins the icon while the open request is in flight, and both the success and error listeners
     * stop the spin.
     */
    private void grabRedPacket(){

        startRotate();
        hbRequest.getCreatedRedPacket(DayDayhbActivity.this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On result "1" the won amount is read from res.redpacket and passed with the
                // packet time to the details screen, and then this screen is finished.
                if(response.optString("result").equals("1")) {
                    Intent intent=new Intent(DayDayhbActivity.this,HBinfoActivity.class);
                    intent.putExtra("money",response.optJSONObject("res").optString("redpacket"));
                    intent.putExtra("time",hbTime);
                    startActivity(intent);
                    dismissDialog();
                    finish();
                } else {
                    // For any other result the server's msg is shown and the dialog stays open.
                    ToastUtil.show(DayDayhbActivity.this, response.optString("msg"));
                }
                stopRotate();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopRotate();
                ToastUtil.show(DayDayhbActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Works whether or not the dialog or the animator exist, and stops the spin so it does not
     * keep running after the dialog closes.
     */
    public void dismissDialog(){
        if(hbDialog!=null){
            if(hbDialog.isShowing()) {
                hbDialog.dismiss();
            }
        }
        if(rotateAnimator!=null){
            if(rotateAnimator.isRunning()) {
                stopRotate();
            }
        }
    }

    // Dialog states: already finished, counting down, ready to open
    private final int STATE_DONE=0;
    private final int STATE_COUNTDOWN=1;
    private final int STATE_OPENABLE=2;
    /**
     * Set by showHbDialog from the item status and by uiHandler when a countdown ends; read by the
     * icon click and by the tick handler.
     */
    private int state= STATE_COUNTDOWN;

    /**
     * Seconds until the shown packet opens. It is written on the main thread and decremented on
     * the timer thread.
     */
    private long remainingSeconds =0;
    private Timer countdownTimer=null;
    /**
     * Ticks first after one second and then every second, until the task reaches zero and calls
     * stopCountdown.
     */
    public void startCountdown(){
        if(countdownTimer==null){
            countdownTimer=new Timer();
            countdownTask=new CountdownTask();
            countdownTimer.schedule(countdownTask,1000,1000);
        }

    }
    /**
     * Cancels and clears both the task and the timer so the next startCountdown builds new ones,
     * since a cancelled Timer cannot be scheduled again.
     */
    public void stopCountdown(){
        if(countdownTask!=null){
            countdownTask.cancel();
            countdownTask=null;
        }
        if(countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer=null;
        }
    }


    // Formats a number of seconds as h:m:s without zero padding
    public static String formatCountdown(long totalSeconds) {
        // Example: 3725 gives hours 1 and remainder 125, so minutes 2 and seconds 5, giving
        // "1:2:5". 3600 gives "1:0:0", and 59 takes the lower branch for "0:0:59".
        long seconds = 0;
        long remainder = totalSeconds % 3600;
        long minutes;
        long hours;
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    minutes = remainder / 60;
                    if (remainder % 60 != 0) {
                        seconds = remainder % 60;
                    }
                } else {
                    seconds = remainder;
                    minutes = 0;
                }

            } else {
                minutes = 0;
            }
        } else {
            minutes = totalSeconds / 60;
            if (totalSeconds % 60 != 0) {
                seconds = totalSeconds % 60;
            }
            hours = 0;
        }
        return hours + ":" + minutes + ":" + seconds;
    }
    CountdownTask countdownTask=null;
    /**
     * For a packet that is not counting down, remainingSeconds keeps its earlier value (0 on the
     * first show), so the task runs it down and stops. Any text updates it posts in the meantime
     * are ignored by uiHandler because state is not STATE_COUNTDOWN.
     */
    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Runs off the main thread, so all view changes go through uiHandler. Reaching zero
            // (or below, for a start under a second away) ends the countdown.
            remainingSeconds--;
            if(remainingSeconds<=0){
                if(hbDialog!=null){
                    if(hbDialog.isShowing() && state==STATE_COUNTDOWN){
                        // The switch to openable is posted only while a counting dialog is showing.
                        // Otherwise the timer still stops and state stays unchanged.
                        Message msg=uiHandler.obtainMessage();
                        msg.what=1;
                        uiHandler.sendMessage(msg);
                    }
                }
                stopCountdown();
            }else {
                Message msg = uiHandler.obtainMessage();
                msg.what = 2;
                msg.obj = formatCountdown(remainingSeconds);
                uiHandler.sendMessage(msg);
            }
        }
    }
    /**
     * Created with the Looper of the thread that builds the activity, the main thread, so
     * handleMessage can change views. Message 1 makes the dialog openable. Message 2 carries the
     * formatted time, which is shown only while a counting dialog is open.
     */
    private Handler uiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    state=STATE_OPENABLE;
                    countdownText.setText("");
                    openIcon.setVisibility(View.VISIBLE);
                    openIcon.setImageResource(R.drawable.hb_off_1);
                    break;
                case 2:
                    String time=(String) msg.obj;
                    LogUtil.debug("devuser",time+state);
                    if(hbDialog!=null){
                        if(hbDialog.isShowing()){
                            if(state== STATE_COUNTDOWN){
                                countdownText.setText(time);
                            }
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task no longer ticks after the activity is gone.
        stopCountdown();
    }
}
