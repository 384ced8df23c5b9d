/*
 * Runs the app's main screen: a five-page pager with a bottom tab bar, plus a sign-up banner, push
 * registration and an update check, all started from initData. The fragments list has a fixed
 * order, and every cast elsewhere relies on it. Index 0 holds HomeFragement, 1 TaskSquareFragment,
 * 2 MyIncomeFragment, 3 WithDrawalFragement and 4 UserFragment. selectTab keeps the tab icons,
 * text colours and pager page in step. onActivityResult sends results from child screens to the
 * matching fragment's refresh method. Pressing back twice within two seconds closes the screen.
 */
package com.library.xlmobi.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.base.BaseActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.callback.ResultCallback;
import com.library.xlmobi.callback.StateCallback;
import com.library.xlmobi.config.AdConfig;
import com.library.xlmobi.mvp.adapter.FragmentAdapter;
import com.library.xlmobi.mvp.ui.fragment.main.HomeFragement;
import com.library.xlmobi.mvp.ui.fragment.main.MyIncomeFragment;
import com.library.xlmobi.mvp.ui.fragment.main.TaskSquareFragment;
import com.library.xlmobi.mvp.ui.fragment.main.UserFragment;
import com.library.xlmobi.mvp.ui.fragment.main.WithDrawalFragement;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.utils.AppConfig;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.UpdateDialog;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.view.NoScrollViewPager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for the tabs and the banner, and as the push-registration callback
 * through onSuccess and onFail. It also registers with appState for state and result callbacks,
 * whose methods here do nothing.
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener, StateCallback, ResultCallback, XGIOperateCallback {


    /**
     * In this class pages are changed only through selectTab, which calls setCurrentItem without
     * the scroll animation.
     */
    public NoScrollViewPager viewPager;
    /**
     * Clicks map tabs to pages as follows: homeTab opens 0, newsTab opens 1, categoryTab opens 2,
     * cartTab opens 3 and userTab opens 4.
     */
    private LinearLayout homeTab, categoryTab, cartTab, userTab, newsTab;
    private ImageView homeIcon, categoryIcon, cartIcon, userIcon, newsIcon;
    private TextView homeText, categoryText, cartText, userText, newsText;

    /**
     * Order is fixed in initData, and the casts in showTaskSquare*, onNewIntent and
     * onActivityResult assume that order; reordering the adds breaks them with ClassCastException.
     */
    private List<BaseFragment> fragments;
    private FragmentAdapter pagerAdapter;

    /**
     * Starts at 0, so the first back press always gives a difference far above 2000 ms and shows
     * the toast instead of closing.
     */
    private long lastBackPressTime = 0;

    public boolean isFirstLoad = false;
    private LinearLayout redPacketLayout;
    private TextView topText, registerText, nextText;

    /**
     * initData dereferences all of these fields, so it depends on this lookup having run first.
     */
    private void initViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        homeTab = (LinearLayout) findViewById(R.id.home);
        homeIcon = (ImageView) findViewById(R.id.img1);
        homeText = (TextView) findViewById(R.id.tv1);
        newsTab = (LinearLayout) findViewById(R.id.news);
        newsIcon = (ImageView) findViewById(R.id.newsimg1);
        newsText = (TextView) findViewById(R.id.newstv1);
        categoryTab = (LinearLayout) findViewById(R.id.category);
        categoryIcon = (ImageView) findViewById(R.id.img2);
        categoryText = (TextView) findViewById(R.id.tv2);
        cartTab = (LinearLayout) findViewById(R.id.cart);
        cartIcon = (ImageView) findViewById(R.id.img3);
        cartText = (TextView) findViewById(R.id.tv3);
        userTab = (LinearLayout) findViewById(R.id.user);
        userIcon = (ImageView) findViewById(R.id.img4);
        userText = (TextView) findViewById(R.id.tv4);
        //红包
        redPacketLayout = (LinearLayout) findViewById(R.id.ll_hb);
        topText = (TextView) findViewById(R.id.tv_top);
        registerText = (TextView) findViewById(R.id.tv_register);
        nextText = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lib_new_main;
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public void initData() {
        // Initialised before the later steps because the banner check reads UserPrefs and the
        // update check compares versions with AppConfig.
        UserPrefs.init(this);
        AppConfig.init(this);
        //注册
        registerXgPush();
        //版本更新
        checkAppUpdate();

        // Registers this activity for state and result callbacks; the four callback methods below
        // have empty bodies.
        appState.addStateCallback(this);
        appState.addResultCallback(this);
        // The order of these adds fixes each fragment's index; see the fragments field for the
        // mapping.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragement());
        fragments.add(new TaskSquareFragment());
        fragments.add(new MyIncomeFragment());
        fragments.add(new WithDrawalFragement());
        fragments.add(new UserFragment());
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive in addition to the visible one.
        viewPager.setOffscreenPageLimit(1);
        // Sets the initial highlight and page before any click listener exists, so the bar never
        // starts with no tab highlighted.
        selectTab(0);
        homeTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        cartTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        // A launch intent whose "paiming" extra equals that literal opens page 1 instead of page
        // 0; any other value or no extra leaves page 0.
        String paiming = getIntent().getStringExtra("paiming");
        if (paiming != null && paiming.equals("paiming")) {
            selectTab(1);
        }
        redPacketLayout.setOnClickListener(this);
        updateRedPacketBanner();
    }

    /**
     * Shows the banner only when the stored user id is empty and the show flag is set. Both
     * buttons clear the flag, so once dismissed it stays hidden on later launches. The register
     * button also starts LoginActivity with request 3024, and onActivityResult handles the reply.
     */
    private void updateRedPacketBanner() {
        if ("".equals(UserPrefs.getUserId()) && UserPrefs.isShowRedPacket()) {
            redPacketLayout.setVisibility(View.VISIBLE);
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/aaa.ttf");
            topText.setTypeface(tf);
            registerText.setTypeface(tf);
            nextText.setTypeface(tf);
            registerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.setShowRedPacket(false);
                    // Request code 3024 is matched in onActivityResult: a 3002 reply hides the
                    // banner and refreshes page 0.
                    startActivityForResult(new Intent(NewMainActivity.this, LoginActivity.class), 3024);
                    redPacketLayout.setVisibility(View.GONE);
                }
            });
            nextText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.setShowRedPacket(false);
                    redPacketLayout.setVisibility(View.GONE);
                }
            });
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setIntent makes later getIntent calls return this intent. Only the "taskinfo" extra is acted
     * on here; "paiming" is checked only in initData, so it has no effect on a reused instance.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            String taskInfo = intent.getStringExtra("taskinfo");
            if (taskInfo != null && taskInfo.equals("taskinfo")) {
                ((HomeFragement) fragments.get(0)).refresh();
            }
        }
    }

    /**
     * Switches to page 1, then asks that page's fragment to show its own sub-tab; the other
     * showTaskSquare* helpers follow the same two steps.
     */
    public void showTaskSquareNewsTab() {
        selectTab(1);
        ((TaskSquareFragment) fragments.get(1)).selectNewsTab();
    }

    public void showTaskSquareDownloadTab() {
        selectTab(1);
        ((TaskSquareFragment) fragments.get(1)).selectDownloadTab();
    }

    /**
     * Page 3 holds the WithDrawalFragement, despite the method's name.
     */
    public void showCartTab() {
        selectTab(3);
    }

    public void showTaskSquareShareTab() {
        selectTab(1);
        ((TaskSquareFragment) fragments.get(1)).selectShareTab();
    }

    /**
     * Each case redraws all five tabs so exactly one is highlighted. Index 1 highlights the news
     * tab and index 2 the category tab, matching onClick. An index outside 0..4 matches no case
     * and changes nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                homeIcon.setImageResource(R.drawable.home);
                newsIcon.setImageResource(R.drawable.news_no);
                categoryIcon.setImageResource(R.drawable.category_no);
                cartIcon.setImageResource(R.drawable.cart_no);
                userIcon.setImageResource(R.drawable.user_no);

                homeText.setTextColor(getResources().getColor(R.color.navigationTextColor));
                newsText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                categoryText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                cartText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                userText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                viewPager.setCurrentItem(0, false);
                break;
            case 1:
                homeIcon.setImageResource(R.drawable.home_no);
                newsIcon.setImageResource(R.drawable.news_ok);
                categoryIcon.setImageResource(R.drawable.category_no);
                cartIcon.setImageResource(R.drawable.cart_no);
                userIcon.setImageResource(R.drawable.user_no);

                homeText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                newsText.setTextColor(getResources().getColor(R.color.navigationTextColor));
                categoryText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                cartText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                userText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));

                viewPager.setCurrentItem(1, false);

                break;
            case 2:
                homeIcon.setImageResource(R.drawable.home_no);
                newsIcon.setImageResource(R.drawable.news_no);
                categoryIcon.setImageResource(R.drawable.category);
                cartIcon.setImageResource(R.drawable.cart_no);
                userIcon.setImageResource(R.drawable.user_no);

                homeText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                newsText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                categoryText.setTextColor(getResources().getColor(R.color.navigationTextColor));
                cartText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                userText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));

                viewPager.setCurrentItem(2, false);

                break;
            case 3:
                homeIcon.setImageResource(R.drawable.home_no);
                newsIcon.setImageResource(R.drawable.news_no);
                categoryIcon.setImageResource(R.drawable.category_no);
                cartIcon.setImageResource(R.drawable.cart);
                userIcon.setImageResource(R.drawable.user_no);

                homeText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                newsText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                categoryText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                cartText.setTextColor(getResources().getColor(R.color.navigationTextColor));
                userText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));

                viewPager.setCurrentItem(3, false);

                break;
            case 4:
                homeIcon.setImageResource(R.drawable.home_no);
                newsIcon.setImageResource(R.drawable.news_no);
                categoryIcon.setImageResource(R.drawable.category_no);
                cartIcon.setImageResource(R.drawable.cart_no);
                userIcon.setImageResource(R.drawable.user);

                homeText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                newsText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                categoryText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                cartText.setTextColor(getResources().getColor(R.color.navigationTextColorNo));
                userText.setTextColor(getResources().getColor(R.color.navigationTextColor));

                viewPager.setCurrentItem(4, false);

                break;
        }
    }

    /**
     * 检查当前版本
     */
    private void checkAppUpdate() {
        // The request is asynchronous; a network error is ignored, so no dialog appears and
        // nothing retries.
        new ApiClient().getEnterpriseVersion(this, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleVersionInfo(response);
            }

            public void handleVersionInfo(JSONObject info) {
                try {
                    String dataurl = info.optString("dataurl");
                    String updateContent = info.optString("updatecon");
                    String ver = info.optString("ver");
                    String isforceupdate = info.optString("isforceupdate");

                    String currentAppVersionName = getVersionName();

                    // A dialog appears only when the server version is newer and contains no path
                    // separator. ver becomes part of the download file name: ver "2.1" gives
                    // AdConfig.apkDir + "2.1.apk", and the separator check keeps the file inside
                    // that directory.
                    if (AppConfig.isNewVersion(currentAppVersionName, ver) && isPlainFileName(ver)) {
                        // optString returns "" for a missing key, so only an explicit "1" makes
                        // the dialog forced (last argument true).
                        if (isforceupdate.equals("1")) {
                            new UpdateDialog(NewMainActivity.this, dataurl, AdConfig.apkDir
                                    + ver + ".apk", "版本更新提示", updateContent, true);
                        } else {
                            new UpdateDialog(NewMainActivity.this, dataurl, AdConfig.apkDir
                                    + ver + ".apk", "版本更新提示", updateContent, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Returns true when neither '/' nor '\' appears: "3.0" passes and "3.0/x" fails. An empty
     * string also passes.
     */
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Reads versionName for this app's own package; the PackageManager lookup can throw, which is
     * why the method declares Exception.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * redPacketLayout also uses this listener, but its id matches no branch, so a tap on the
     * banner body does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home) {
            selectTab(0);

        } else if (id == R.id.news) {
            selectTab(1);

        } else if (id == R.id.category) {
            selectTab(2);

        } else if (id == R.id.cart) {
            selectTab(3);

        } else if (id == R.id.user) {
            selectTab(4);

        }
    }

    /**
     * The four StateCallback and ResultCallback methods take no action.
     */
    @Override
    public void onResultOk(String result) {
    }

    @Override
    public void onResultFail(String result) {
    }

    @Override
    public void onStateStart(String state) {
    }

    @Override
    public void onStateStop(String state) {
    }

    /**
     * Turns on the push library's debug mode, tags the device with AdConfig.appTag and registers
     * with this activity as the callback. It then starts XGPushService through the application
     * context.
     */
    private void registerXgPush() {
        XGPushConfig.enableDebug(this, true);
        Context context = getApplicationContext();
        XGPushManager.setTag(this, AdConfig.appTag);
        XGPushManager.registerPush(this, this);
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // Assumes the success payload is the token String; any other type throws
        // ClassCastException here.
        UserPrefs.savePushToken((String) data);
    }


    /**
     * Retries registration once without a callback, so a second failure cannot call onFail again
     * and loop.
     */
    @Override
    public void onFail(Object data, int errCode, String msg) {
        Context context = getApplicationContext();
        XGPushManager.setTag(this, AdConfig.appTag);
        XGPushManager.registerPush(this);
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
    }

    /**
     * Result 3000 is checked before any request code, so it reloads page 3 whatever screen
     * returned it. Results 3011 and 3014 act only when the request code matched none of the
     * branches above them. For example, request 3018 with result 3014 enters the 3018 branch and
     * does nothing, because 3014 is not 3002.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("appdebug", "requestCode:" + requestCode + "--resultCode:" + resultCode);
        if (resultCode == 3000) {
            ((WithDrawalFragement) fragments.get(3)).loadCash();
        } else if (requestCode == 3024) {
            if (resultCode == 3002) {
                redPacketLayout.setVisibility(View.GONE);
                ((HomeFragement) fragments.get(0)).refresh();
            }
        } else if (requestCode == 3017) {
            if (resultCode == 3002)
                ((HomeFragement) fragments.get(0)).refresh();
        } else if (requestCode == 3018) {
            if (resultCode == 3002)
                ((TaskSquareFragment) fragments.get(1)).refreshShareTask();
        } else if (requestCode == 3020) {
            if (resultCode == 3002)
                ((TaskSquareFragment) fragments.get(1)).refreshDownloadTask();
        } else if (requestCode == 3019) {
            // The index extra defaults to 0 when absent.
            if (resultCode == 3002)
                ((TaskSquareFragment) fragments.get(1)).refreshNewsTask(data.getIntExtra("index", 0));
        } else if (requestCode == 3007) {
            if (resultCode == 3002)
                ((MyIncomeFragment) fragments.get(2)).refreshData();
        } else if (requestCode == 3008) {
            if (resultCode == 3002) {
                ((WithDrawalFragement) fragments.get(3)).loadCash();
            }
        } else if (requestCode == 3009) {
            if (resultCode == 3002) {
                ((UserFragment) fragments.get(4)).refreshUserInfo();
            }
        } else if (resultCode == 3011) {
            ((TaskSquareFragment) fragments.get(1)).refreshNewsTask(data.getIntExtra("index", 0));
        } else if (resultCode == 3014) {
            ((TaskSquareFragment) fragments.get(1)).refreshShareTask();
        } else if (requestCode == 3021) {
            if (resultCode == 3016) {
                ((HomeFragement) fragments.get(0)).refresh();
            }
        } else if (requestCode == 3022) {
            if (resultCode == 3016) {
                ((TaskSquareFragment) fragments.get(1)).refreshDownloadTask();
            }
        }
    }

    /**
     * Two back presses within 2000 ms close the screen. A press at 10000 ms shows the toast and
     * records the time. A press at 11500 ms (difference 1500) finishes. A press at 12500 ms
     * instead (difference 2500) shows the toast again and resets the time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            // Keys other than back keep the default handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
