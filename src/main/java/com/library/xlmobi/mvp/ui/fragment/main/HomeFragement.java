/*
 * Drives the home screen: a list with a header of a slideshow, a scrolling message strip and
 * shortcut tiles, filled by a paged task feed. An app-config call first picks one of two modes. In
 * one, `loadPage(2)` fetches `QdiData` items into a `TaskAdapter`. In the other, `loadOffers`
 * opens the offers wall, loads up to 10 native ads, then calls `loadPage(1)` with those ads
 * serialized into `bdSdkParamsJson`, and `QdiAliad` items go to a `QdiAliadAdapter`. Every fetch
 * ends by posting to `messageHandler`, which updates the header, sends impression pings and hands
 * the list to whichever adapter is active. `useNativeAds`, `pageNumber` and the two lists are
 * shared by all these paths, and taps on tiles or list rows are gated on login and binding.
 */
package com.library.xlmobi.mvp.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.data.NativeManager;
import com.baidu.mobads.appoffers.data.NativeResponse;
import com.library.xlmobi.R;
import com.library.xlmobi.activity.AppinviteFriendActivity;
import com.library.xlmobi.activity.BindActivity;
import com.library.xlmobi.activity.CpaTaskInfo;
import com.library.xlmobi.activity.HelpActivity;
import com.library.xlmobi.activity.LoginActivity;
import com.library.xlmobi.activity.TaskCenterPageActivity;
import com.library.xlmobi.base.BaseFragment;
import com.library.xlmobi.config.AdConfig;
import com.library.xlmobi.entity.DonelevelEntity;
import com.library.xlmobi.entity.PostBaidu;
import com.library.xlmobi.entity.PostBaiduArray;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.entity.QdiData;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.mvp.adapter.QdiAliadAdapter;
import com.library.xlmobi.mvp.adapter.TaskAdapter;
import com.library.xlmobi.mvp.ui.activity.DayDayhbActivity;
import com.library.xlmobi.mvp.ui.activity.NewMainActivity;
import com.library.xlmobi.mvp.ui.activity.NewTaskActivity;
import com.library.xlmobi.mvp.ui.activity.PaiHangActivity;
import com.library.xlmobi.mvp.ui.activity.YYDBActivity;
import com.library.xlmobi.utils.AppConfig;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.UserPrefs;
import com.library.xlmobi.utils.ToastUtil;
import com.library.xlmobi.view.SlideShowView;
import com.library.xlmobi.view.spring.SpringView;
import com.library.xlmobi.view.spring.SpringFooter;
import com.library.xlmobi.view.spring.SpringHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragement extends BaseFragment implements View.OnClickListener {

    private String logTag = "HomeFragement";

    private ListView listView;
    private SpringView springView;

    private SlideShowView slideShowView;
    private ViewFlipper flipper;

    private LinearLayout qiangLayout, yaoLayout, newLayout, bangLayout;
    private ImageView qiangImage, yaoImage, newImage, bangImage;
    private TextView qiangText, yaoText, newText, bangText, msgText;

    private LinearLayout jxzxLayout, gerwLayout, dhtxLayout, fxrwLayout;

    private ApiClient apiClient;
    /**
     * Holds the most recent successful feed response; the handler reads its scroll images and
     * message list, and offers-mode row taps read its rid.
     */
    private QdiList qdiListResult;

    private QdiAliadAdapter cpaAdapter;
    private ArrayList<QdiData> dataList;
    private ArrayList<QdiAliad> cpaList;
    private DonelevelEntity donelevelEntity;
    private TaskAdapter dataAdapter;
    /**
     * Set from `isNextPage` on each successful page; only native mode checks it before loading
     * more.
     */
    private boolean hasNextPage = true;
    /**
     * Current feed page, sent to the server as a string; refresh paths reset it to 1, which makes
     * `loadPage` replace the lists instead of appending.
     */
    int pageNumber = 1;
    // 兑换引导 将两个text设置值
    private TextView zhuanTitleView;
    private TextView zhuanSubtitleView;
    private ImageView zhuanIcon;
    private TextView titleView;

    private Toolbar toolbar3;
    private LinearLayout helpLayout;

    /**
     * Every `loadPage` outcome goes through here: what 0 follows a successful page and what 1
     * follows a failed or non-"1" result. Both cases end the SpringView refresh or load animation.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hides the loading indicator on both outcomes, so the indicator from `tryLazyLoad` is
            // cleared whether the first page succeeds or fails.
            hideLoading();
            switch (msg.what) {
                // The adapter is given the list for the current mode, not the mode named in the
                // response; impression pings run before the list is shown and skip items already
                // pinged.
                case 0:
                    //加载完成
                    slideShowView.setData(activity, qdiListResult.getScollerimg());
                    initMsgFlipper();
                    preloadImpressionUrls();
                    if (useNativeAds) {
                        dataAdapter.setItems(dataList);
                    } else {
                        cpaAdapter.setItems(cpaList);
                    }
                    springView.finishRefreshAndLoad();
                    break;
                // Lists and adapters are left unchanged on failure, so the rows already shown stay
                // visible.
                case 1:
                    //加载失败
                    springView.finishRefreshAndLoad();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Finds the fragment views and inflates the header layout, whose tiles and text are stored in
     * fields for `initData` and the handler.
     */
    private void initViews() {

        listView = findView(R.id.listview);
        springView = findView(R.id.springview);
        toolbar3 = findView(R.id.toolbar);
        titleView = findView(R.id.title);
        helpLayout = findView(R.id.help);

        //头部视图
        View view = LayoutInflater.from(activity).inflate(R.layout.head_home, null);
        slideShowView = (SlideShowView) view.findViewById(R.id.slideview);
        flipper = (ViewFlipper) view.findViewById(R.id.flipper);
        qiangLayout = (LinearLayout) view.findViewById(R.id.ll_qiang);
        qiangImage = (ImageView) view.findViewById(R.id.img1);
        qiangText = (TextView) view.findViewById(R.id.tv1);
        yaoLayout = (LinearLayout) view.findViewById(R.id.ll_yao);
        yaoImage = (ImageView) view.findViewById(R.id.img2);
        yaoText = (TextView) view.findViewById(R.id.tv2);
        newLayout = (LinearLayout) view.findViewById(R.id.ll_new);
        newImage = (ImageView) view.findViewById(R.id.img3);
        newText = (TextView) view.findViewById(R.id.tv3);
        bangLayout = (LinearLayout) view.findViewById(R.id.ll_bang);
        bangImage = (ImageView) view.findViewById(R.id.img4);
        bangText = (TextView) view.findViewById(R.id.tv4);
        msgText = (TextView) view.findViewById(R.id.msg);

        jxzxLayout = (LinearLayout) view.findViewById(R.id.jxzx);
        gerwLayout = (LinearLayout) view.findViewById(R.id.gerw);
        dhtxLayout = (LinearLayout) view.findViewById(R.id.dhtx);
        fxrwLayout = (LinearLayout) view.findViewById(R.id.fxrw);

        zhuanTitleView = (TextView) view.findViewById(R.id.tv_zhuan1);
        zhuanSubtitleView = (TextView) view.findViewById(R.id.tv_zhuan2);
        zhuanIcon = (ImageView) view.findViewById(R.id.iv_zhuan);

        // The header occupies list position 0, so data rows start at position 1; this is why the
        // item click handler subtracts one.
        listView.addHeaderView(view);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Pull-to-refresh restarts from page 1 and load-more advances the page; each mode reloads
     * through its own path.
     */
    private void initSpringView() {
        // 设置刷新样式
        springView.setType(SpringView.Type.FOLLOW);
        // 自定义的刷新头
        springView.setHeader(new SpringHeader(activity));
        // 自定义加载尾
        springView.setFooter(new SpringFooter(activity));
        springView.setListener(new SpringView.RefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting to 1 before reloading makes `loadPage` and `buildBdSdkParams` start
                // over, replacing the list and clearing the native ad cache.
                pageNumber = 1;
                if (useNativeAds) {
                    loadPage(2);
                } else {
                    loadOffers(activity);
                }


            }

            @Override
            public void onLoadMore() {
                // Native mode stops at the last page reported by the server: with `hasNextPage`
                // false, the page number is left unchanged and the spinner is closed at once.
                if (useNativeAds) {
                    if (hasNextPage) {
                        pageNumber += 1;
                        loadPage(2);
                    } else {
                        ToastUtil.show(activity, "没有更多数据了");
                        springView.finishRefreshAndLoad();
                    }
                } else {
                    // Offers mode always requests the next page without checking `hasNextPage`.
                    pageNumber += 1;
                    loadOffers(activity);
                }


            }
        });
    }


    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Wires the click listeners and sets the exchange tile: coin mode shows the treasure-draw text
     * and icon, any other mode shows the withdraw text and icon.
     */
    @Override
    protected void initData() {
        titleView.setText(getString(R.string.app_name));
        helpLayout.setOnClickListener(this);
        qiangLayout.setOnClickListener(this);
        yaoLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        bangLayout.setOnClickListener(this);


        jxzxLayout.setOnClickListener(this);
        gerwLayout.setOnClickListener(this);
        dhtxLayout.setOnClickListener(this);
        fxrwLayout.setOnClickListener(this);

        //兑换
        if (UserPrefs.isCoinMode()) {
            //金币
            zhuanTitleView.setText("一元夺宝");
            zhuanSubtitleView.setText("万种商品等你来>>");
            zhuanIcon.setImageResource(R.mipmap.home_icon2_33);
        } else {
            //金钱
            zhuanTitleView.setText("提现兑换");
            zhuanSubtitleView.setText("支付宝话费Q币");
            zhuanIcon.setImageResource(R.mipmap.home_icon2_3);
        }
        // Both must run after `initViews`, because they use `springView` and `listView`.
        initSpringView();
        initItemClick();
    }

    /**
     * First load: creates the `ApiClient` that later calls reuse and starts at page 1. The loading
     * indicator stays up until the handler hides it.
     */
    @Override
    protected void tryLazyLoad() {
        showLoading();
        apiClient = new ApiClient();
        pageNumber = 1;
        loadHomeData();
    }

    /**
     * The config response picks the mode. When `match_type` is "1`", offers mode is used; any
     * other value, or a request error, selects native mode. Loading starts before the adapter is
     * created and set on the list. `ischeck` equal to "1" sets `isFirstLoad` on the host
     * `NewMainActivity`.
     */
    private void loadHomeData() {
        apiClient.getAppConfig(activity, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optString("match_type").equals("1")) {
                    useNativeAds = false;
                    loadOffers(activity);
                    cpaAdapter = new QdiAliadAdapter(activity, cpaList);
                    listView.setAdapter(cpaAdapter);
                } else {
                    useNativeAds = true;
                    loadPage(2);//广告默认
                    dataAdapter = new TaskAdapter(activity, dataList);
                    listView.setAdapter(dataAdapter);
                }
                if (jsonObject.optString("ischeck").equals("1")) {
                    ((NewMainActivity) activity).isFirstLoad = true;
                } else {
                    ((NewMainActivity) activity).isFirstLoad = false;
                }
            }
        }, new Response.ErrorListener() {
            // On a config failure the screen falls back to native mode, and the host's
            // `isFirstLoad` is not touched.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //广告
                useNativeAds = true;
                loadPage(2);
                dataAdapter = new TaskAdapter(activity, dataList);
                listView.setAdapter(dataAdapter);
            }
        });

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Public reload from page 1 for the current mode, the same path as pull-to-refresh.
     */
    public void refresh() {
        pageNumber = 1;
        if (useNativeAds) {
            loadPage(2);
        } else {
            loadOffers(activity);
        }

    }

    /**
     * Fetches the user's new-task progress, then either reports it complete or opens
     * `NewTaskActivity` with the parsed entity. The loading indicator is hidden on success and on
     * error.
     */
    private void checkNewTaskLevel() {
        showLoading();
        apiClient = new ApiClient();

        apiClient.getDoneLevel(activity, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String result = jsonObject.optString("result");
                        if (result.equals("1")) {
                            JSONObject res = jsonObject.optJSONObject("res");
                            donelevelEntity = EntityParser.parseDonelevelEntity(res);
                            // Reads the first three entries of the level list as integers and adds
                            // them together.
                            int level1 = Integer.parseInt(donelevelEntity.getLevel().get(0));
                            int level2 = Integer.parseInt(donelevelEntity.getLevel().get(1));
                            int level3 = Integer.parseInt(donelevelEntity.getLevel().get(2));
                            int doneCount = level1 + level2 + level3;
                            // Only a sum of 3, such as 1+1+1, shows the already-done toast; a sum
                            // like 1+0+1=2 opens the new-task screen.
                            if (doneCount == 3) {
                                ToastUtil.show(activity, "您已经完成新手任务了");
                            } else {

                                Intent intent = new Intent();
                                intent.setClass(activity, NewTaskActivity.class);
                                intent.putExtra("donelevelEntity", donelevelEntity);
                                activity.startActivity(intent);
                            }
                        }

                        // Runs for every response, including those whose result is not "1", which
                        // only close the loading indicator.
                        hideLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                    }
                });
    }


    /**
     * The news, download, share and help tiles work without login. The exchange tile needs login
     * and binding in coin mode. The four top tiles always need login and binding.
     */
    @Override
    //点击事件
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.jxzx) {
            ((NewMainActivity) activity).showTaskSquareNewsTab();
        } else if (v.getId() == R.id.gerw) {
            ((NewMainActivity) activity).showTaskSquareDownloadTab();
        } else if (v.getId() == R.id.dhtx) {

            // In coin mode, a logged-in and bound user opens `YYDBActivity`. A logged-in user
            // without binding goes to `BindActivity` with request code 3017. A user without an
            // openid gets the login callback and dialog. Other modes switch the host to its cart
            // tab.
            if (UserPrefs.isCoinMode()) {
                if (!UserPrefs.getOpenid().equals("")) {
                    if (UserPrefs.isBound()) {
                        intent = new Intent(activity, YYDBActivity.class);
                        activity.startActivity(intent);

                    } else {
                        intent = new Intent(activity, BindActivity.class);
                        activity.startActivityForResult(intent, 3017);
                    }
                } else {

                    // The callback is set before the dialog is shown, and it starts
                    // `LoginActivity` with the same 3017 code used for binding.
                    setCallback(new BaseFragment.LoginCallback() {
                        @Override
                        public void onLogin() {
                            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3017);
                        }
                    });
                    showPermissionDialog();

                }
            } else {
                ((NewMainActivity) activity).showCartTab();
            }

        } else if (v.getId() == R.id.fxrw) {
            ((NewMainActivity) activity).showTaskSquareShareTab();
        } else if (v.getId() == R.id.help) {
            activity.startActivity(new Intent(activity, HelpActivity.class));
        } else {
            // An empty openid means not logged in, so the top tiles fall through to the login
            // callback and permission dialog.
            if (!UserPrefs.getOpenid().equals("")) {


                if (UserPrefs.isBound()) {
                    if (v.getId() == R.id.ll_qiang) {
                        intent.setClass(activity, DayDayhbActivity.class);

                        activity.startActivity(intent);

                    } else if (v.getId() == R.id.ll_yao) {
                        intent.setClass(activity, AppinviteFriendActivity.class);
                        activity.startActivity(intent);
                    } else if (v.getId() == R.id.ll_new) {
                        // The new-task tile makes a network call first, instead of starting an
                        // activity directly.
                        checkNewTaskLevel();
                    } else if (v.getId() == R.id.ll_bang) {
                        intent.setClass(activity, PaiHangActivity.class);
                        activity.startActivity(intent);
                    }

                } else {
                    // Logged in but not bound: every top tile leads to binding instead of its own
                    // screen.
                    activity.startActivityForResult(new Intent(activity, BindActivity.class), 3017);
                }

            } else {
                setCallback(new BaseFragment.LoginCallback() {
                    @Override
                    public void onLogin() {
                        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3017);
                    }
                });
                showPermissionDialog();
            }
        }


    }

    /**
     * JSON of native ads for the server, built by `buildBdSdkParams`. It starts empty, and native
     * mode sends whatever value it holds at the time.
     */
    private String bdSdkParamsJson = "";

    /**
     * 加载数据
     *
     */
    public void loadPage(int requestType) {
        // Requests one feed page. `requestType` is 2 from native mode and 1 from the offers path.
        // The request carries the page number, screen size and `bdSdkParamsJson` as strings,
        // creating the `ApiClient` first if `tryLazyLoad` has not run.
        LogUtil.debug(logTag, "UserPrefs.getUnionid():" + UserPrefs.getUnionid());
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        apiClient.getQdi(activity, pageNumber + "", AppConfig.screenWidth + "", AppConfig.screenHeight + "", requestType + "", bdSdkParamsJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.verbose(logTag, jsonObject.toString());
                        qdiListResult = EntityParser.parseQdiList(jsonObject);
                        String result = qdiListResult.getResult();
                        LogUtil.info(logTag, result + ":code" + qdiListResult);
                        if (result.equals("1")) {

                            // Page 1 replaces the list named by the response's `match_type`. Later
                            // pages append to it, for example 10 existing rows plus 10 new ones
                            // gives 20. Appending is skipped if either the stored list or the new
                            // page is null.
                            if (pageNumber == 1) {
                                if (qdiListResult.getMatch_type().equals("1")) {
                                    cpaList = qdiListResult.getAliad();
                                } else {
                                    dataList = qdiListResult.getData();
                                }

                            } else {
                                if (qdiListResult.getMatch_type().equals("1")) {
                                    if (cpaList != null && qdiListResult.getAliad() != null) {
                                        cpaList.addAll(qdiListResult.getAliad());
                                    }
                                } else {
                                    if (dataList != null && qdiListResult.getData() != null) {
                                        dataList.addAll(qdiListResult.getData());
                                    }
                                }
                            }
                            // Saved for native-mode row taps, which pass it to
                            // `TaskCenterPageActivity` as "rid".
                            requestId = jsonObject.optString("rid");
                            //是否是新用户的判断
                            JSONObject optionalResp = jsonObject.optJSONObject("optional_resp");

                            // The new-user flag follows `is_register` only when an openid is
                            // stored; without one it is always cleared.
                            String isRegister = optionalResp.optString("is_register");
                            String finishedTasks = optionalResp.optString("user_finished_tasks");
                            String isNextPage = optionalResp.optString("isNextPage");
                            if (!UserPrefs.getOpenid().equals("")) {
                                if ("1".equals(isRegister)) {
                                    UserPrefs.setNewUser(true);
                                } else {
                                    UserPrefs.setNewUser(false);
                                }
                            } else {
                                UserPrefs.setNewUser(false);
                            }

                            // Only the exact string "1" means more pages; a missing or other value
                            // ends load-more in native mode.
                            if ("1".equals(isNextPage)) {
                                hasNextPage = true;
                            } else {
                                hasNextPage = false;
                            }
                            UserPrefs.setFinishedTasks(finishedTasks);

                            // Results go through the handler instead of updating views here, so
                            // the success and failure endings share one place.
                            messageHandler.sendEmptyMessage(0);
                        } else {

                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A request error is handled like a non-"1" result: the lists stay
                        // unchanged and the spinner stops.
                        messageHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Opens the offers wall, names the user for it, then loads native ads, which in turn fetch the
     * feed page. Each offers-mode load, including refresh and load-more, opens the wall again.
     */
    public void loadOffers(Context context) {
        // 显示app积分墙列表
        OffersManager.showOffers(context);
        // A logged-in user with a unionid is named `unionid_1`. Any other case uses `deviceId_0`,
        // including a logged-in user whose unionid is null.
        if (!UserPrefs.getOpenid().equals("")) {
            if (UserPrefs.getUnionid() != null) {
                OffersManager.setUserName(context, UserPrefs.getUnionid() + "_" + "1");

            } else {
                OffersManager.setUserName(context, AppConfig.deviceId + "_" + "0");

            }
        }else{
            OffersManager.setUserName(context, AppConfig.deviceId + "_" + "0");
        }
        // The feed page is requested only after the native ad callback, so the request can carry
        // the ads.
        loadNativeAds(context);
    }

    /**
     * 加载原生广告数据
     */
    public void loadNativeAds(Context context) {
        // Asks for 10 native ads. Both outcomes go on to `loadPage(1)`, so the feed loads even
        // when the ads fail.
        NativeManager nativeManager = new NativeManager(context, AdConfig.appId, AdConfig.adPlaceId,
                new NativeManager.NativeLoadAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeResponses) {
                        if (nativeResponses != null) {
                            buildBdSdkParams(pageNumber, nativeResponses);
                        }
                        // An empty list still calls `buildBdSdkParams`; only a null list skips it
                        // and keeps the previous JSON.
                        loadPage(1);
                    }

                    @Override
                    public void onNativeFail(String reason) {
                        // On failure the request reuses the JSON from the last successful build,
                        // which is empty if none has succeeded yet.
                        loadPage(1);
                    }
                });
        nativeManager.loadAd(10);
    }

    /**
     * 组装百度sdk参数
     */

    public static Map<String, NativeResponse> nativeAdCache = new HashMap<>();
    /**
     * `nativeAdCache` is static, so its app names are shared by all instances of this fragment.
     * Its entries are dropped only when page 1 is built.
     */
    private PostBaidu postBaiduData;

    /**
     * Builds the post body from ads whose app name has not been seen since page 1, so each app is
     * sent once per refresh cycle.
     */
    private void buildBdSdkParams(int pageNumber, List<NativeResponse> appInfoList) {
        postBaiduData = new PostBaidu();

        postBaiduData.setIs_bd_sdk("1");
        ArrayList<PostBaiduArray> bd_sdk_para = new ArrayList<>();
        // Page 1 starts a new cycle, so earlier ads may be sent again.
        if (pageNumber == 1) {
            nativeAdCache.clear();
        }
        for (int i = 0; i < appInfoList.size(); i++) {
            // Deduplication is by app name: if page 1 brings A and B and page 2 brings B and C,
            // page 2 sends only C. If all ads are repeats, an empty array is sent with `is_bd_sdk`
            // still "1".
            if (!nativeAdCache.containsKey(appInfoList.get(i).getAppName())) {
                PostBaiduArray p = new PostBaiduArray();
                p.setApp_desc(appInfoList.get(i).getDesc());
                p.setApp_icon(appInfoList.get(i).getIconUrl());
                p.setApp_name(appInfoList.get(i).getAppName());
                p.setApp_size("" + appInfoList.get(i).getAppSize());
                p.setPackage_name(appInfoList.get(i).getAppPackage());
                p.setReward_intergal("" + appInfoList.get(i).getAppPoint());
                bd_sdk_para.add(p);
                nativeAdCache.put(appInfoList.get(i).getAppName(), appInfoList.get(i));
            }

        }
        postBaiduData.setBd_sdk_para(bd_sdk_para);
        // Serialized with fastjson and stored for the next `loadPage` call; this does not trigger
        // a request by itself.
        bdSdkParamsJson = JSON.toJSONString(postBaiduData);
        LogUtil.debug("jdoe", bdSdkParamsJson);
    }

    /**
     * 上传展示
     */
    private void preloadImpressionUrls() {
        // Both lists are scanned whatever the mode. The display flag is set before the ping, so
        // each item's impression URL is requested at most once, even though every page rescans the
        // whole list.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                QdiData qdiData = dataList.get(i);
                if (!qdiData.isImapurlDisplay()) {
                    qdiData.setImapurlDisplay(true);
                    sendImpressionUrl(qdiData.getImapurl());
                }
            }
        }

        // The same once-only rule applies to offers items.
        if (cpaList != null) {
            for (int i = 0; i < cpaList.size(); i++) {
                QdiAliad qdiAliad = cpaList.get(i);
                if (!qdiAliad.isImapurlDisplay()) {
                    qdiAliad.setImapurlDisplay(true);
                    sendImpressionUrl(qdiAliad.getImapurl());
                }
            }
        }

    }

    /**
     * Impression ping through the shared `ApiClient`; the response and errors are both ignored.
     */
    private void sendImpressionUrl(String url) {

        apiClient.requestByUrl(activity, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

    }

    /**
     * Selects the list, adapter and loading path for all refresh, load-more and click code. It is
     * true until the config response chooses offers mode.
     */
    private boolean useNativeAds = true;

    /**
     * Row taps need login and binding. Tapping the header gives position 0, which indexes -1; that
     * exception, or one from a null list, is caught and the tap does nothing.
     */
    private void initItemClick() {
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same gating as the top tiles: no openid leads to the login dialog, and no
                // binding leads to `BindActivity` with code 3017.
                if (!UserPrefs.getOpenid().equals("")) {
                    if (UserPrefs.isBound()) {
                        if (useNativeAds) {
                            try {

                                // The one-position shift matches the single header view added in
                                // `initViews`.
                                QdiData qdiData = dataList.get(position - 1);
                                Intent intent = new Intent(activity, TaskCenterPageActivity.class);
                                intent.putExtra("qdidata", qdiData);
                                intent.putExtra("rid", requestId);
                                // Request code 1000 is for native tasks, and 3021 for offers
                                // tasks.
                                activity.startActivityForResult(intent, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                QdiAliad qdiAliad = cpaList.get(position - 1);


                                Intent intent = new Intent(activity, CpaTaskInfo.class);
                                intent.putExtra("qdiAliad", qdiAliad);
                                // Offers mode takes the rid from the latest response object
                                // instead of `requestId`; both come from the same response's rid.
                                intent.putExtra("rid", qdiListResult.getRid());
                                activity.startActivityForResult(intent, 3021);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        activity.startActivityForResult(new Intent(activity, BindActivity.class), 3017);
                    }

                } else {
                    setCallback(new BaseFragment.LoginCallback() {
                        @Override
                        public void onLogin() {
                            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 3017);
                        }
                    });
                    showPermissionDialog();
                }


            }
        });
    }

    /**
     * The latest feed response's rid, set on each successful `loadPage`.
     */
    public String requestId;

    private void initMsgFlipper() {
        // Replaces the flipper's children with one per message. A null list adds nothing, but the
        // animations are still set and flipping still starts.
        flipper.removeAllViews();
        // Uses the latest response's message list, so each successful page, including load-more,
        // rebuilds the strip.
        ArrayList<String> list = qdiListResult.getMsglist();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // 实例化一个View，将其作为flipper的子View
                View view = LayoutInflater.from(activity).inflate(R.layout.item_msg, null);
                TextView textView = (TextView) view.findViewById(R.id.msg);
                textView.setText(list.get(i));
                flipper.addView(view);
            }
        }
        // 设置动画
        flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_up_out));
        // 开始转动
        flipper.startFlipping();
    }
}
