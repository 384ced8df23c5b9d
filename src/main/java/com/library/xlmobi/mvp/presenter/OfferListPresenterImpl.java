/*
 * Builds the offer list by first loading Baidu native ads and caching them, then fetching the
 * server's offer list with those ads attached as a JSON payload. showOffersWall, refreshOffers and
 * loadOffersPage all enter through loadNativeAds. Its callbacks call loadOffers on both success
 * and failure, so the server request follows either outcome. cacheNativeAds writes both the shared
 * ad map on DownloadTaskFragment and the baiduPayload field that the next loadOffers sends.
 * filterOffers is separate: it trims a list by ad type, task level, installed packages and the
 * local database before handing it to the view.
 */
package com.library.xlmobi.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.data.NativeManager;
import com.baidu.mobads.appoffers.data.NativeResponse;
import com.library.xlmobi.config.AdConfig;
import com.library.xlmobi.db.LocalDatabase;
import com.library.xlmobi.entity.PostBaidu;
import com.library.xlmobi.entity.PostBaiduArray;
import com.library.xlmobi.entity.QdiAliad;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.mvp.contract.OfferListContract;
import com.library.xlmobi.mvp.ui.fragment.tasksquare.DownloadTaskFragment;
import com.library.xlmobi.net.ApiClient;
import com.library.xlmobi.net.EntityParser;
import com.library.xlmobi.utils.AppConfig;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OfferListPresenterImpl implements OfferListContract.OfferListPresenter {
    private OfferListContract.OfferListView view;
    private String pageSize = "5";
    private PostBaidu postBaidu;
    /**
     * Serialized ad payload sent with each offer request. It starts empty and is replaced only by
     * cacheNativeAds, so a request after a failed or null ad load reuses the last payload.
     */
    private String baiduPayload = "";

    public OfferListPresenterImpl(OfferListContract.OfferListView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    public void loadOffers(final Context context,int page, String tasktype) {
        // Page 1 is a fresh load, so the stored loaded flag is reset before the request goes out.
        if(page == 1){
            UserPrefs.setOfferListLoaded(false);
        }

        ApiClient apiClient = new ApiClient();
        apiClient.getQdi(context,
                page + "", AppConfig.channelId, AppConfig.channelKey, "" + tasktype, baiduPayload, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        QdiList qdiBean = EntityParser.parseQdiList(response);
                        // Result "1" shows the data and signals the load finished; code "423"
                        // shows the empty state; any other reply only hides progress.
                        if (qdiBean.getResult().equals("1")) {
                            // Exceptions thrown by the view while showing data are printed and
                            // swallowed, so progress is still hidden below.
                            try {
                                view.showData(qdiBean);
                                view.onLoadFinished();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (qdiBean.getCode().equals("423")) {
                            view.showEmpty();
                        }
                        view.hideProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike a non-423 server reply, a network failure also shows the empty
                        // state.
                        view.hideProgress();
                        view.showEmpty();
                    }
                });
    }

    /**
     * Copies the offers that stay visible into a new list, keeping their order, and passes it to
     * the view; a null list gives an empty one. Each offer's schemaURL is matched against the
     * installed package names.
     */
    public void filterOffers(Context context,List<QdiAliad> list) {
        LocalDatabase database = LocalDatabase.getInstance(context);
        LogUtil.debug("devlog","filter1");
        ArrayList<String> installedPackages = AppConfig.getInstalledPackages(context);
        List<QdiAliad> visibleOffers = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Adtype "2": kept unless it is at task level "0" and already installed, in which
                // case the check below decides.
                if(list.get(i).getAdtype().equals("2")){
                    if (list.get(i).getCurtasklevel().equals("0")) {
                        if (installedPackages.contains(list.get(i).getSchemaURL())) {
                            // An installed level-0 offer stays if its package is in the local
                            // database, or else if its callbacktype is not "1"; otherwise it is
                            // dropped.
                            if (database.findByPackage(list.get(i).getSchemaURL()) != null) {
                                visibleOffers.add(list.get(i));
                            }else if (!list.get(i).getCallbacktype().equals("1")) {
                                //既不在金币价值表,也不是已回调的,则显示
                                visibleOffers.add(list.get(i));
                            }
                        } else {
                            visibleOffers.add(list.get(i));
                        }
                    } else {
                        visibleOffers.add(list.get(i));
                    }
                }else if(list.get(i).getAdtype().equals("1")){
                    // Adtype "1" is kept only at task level "0"; there is no branch for other
                    // levels. For example, an adtype "1" offer at level "2" is dropped, while an
                    // adtype "2" offer at that level is kept.
                    if (list.get(i).getCurtasklevel().equals("0")) {
                        if (installedPackages.contains(list.get(i).getSchemaURL())) {
                            // Installed offers with is_bd_sdk "0" go through the same database and
                            // callbacktype check; any other is_bd_sdk value is kept as is.
                            if(list.get(i).getIs_bd_sdk().equals("0")){
                                if (database.findByPackage(list.get(i).getSchemaURL()) != null) {
                                    visibleOffers.add(list.get(i));
                                }
                                else if (!list.get(i).getCallbacktype().equals("1")) {
                                    //既不在金币价值表,也不是已回调的,则显示
                                    visibleOffers.add(list.get(i));
                                }
                            }else{
                                visibleOffers.add(list.get(i));
                                if (UserPrefs.hasRecord(list.get(i).getSchemaURL() + "_" + list.get(i).getTitle())) {
                                }
                            }
                        } else {
                            visibleOffers.add(list.get(i));
                        }
                    }
                }else {
                    // Any other adtype is kept only while its package is not installed.
                    if (!installedPackages.contains(list.get(i).getSchemaURL())) {
                        visibleOffers.add(list.get(i));
                    }
                }
            }
        }

        view.showOffers(visibleOffers);
        LogUtil.debug("devlog","filter");
    }

    /**
     * Reloads from page 1, so when ads arrive the shared ad map is cleared, and the loaded flag is
     * reset before the offer request.
     */
    public void refreshOffers(Context context) {
        loadNativeAds(context,1);
    }

    /**
     * Opens the SDK's offer wall and then sets the user name the SDK reports under. When logged in
     * with a unionid it is the unionid plus "_1", for example abc becomes abc_1. Otherwise it is
     * the device id plus "_0". Finally it loads page 1 of ads and offers.
     */
    public void showOffersWall(Context context) {
        //设置用户ID
        OffersManager.showOffers(context);
        // Logged in means a non-empty token, so getToken must not return null here.
        if(!UserPrefs.getToken().equals("")){
            if(UserPrefs.getUnionid()!=null){
                OffersManager.setUserName(context, UserPrefs.getUnionid() + "_" + "1");
                LogUtil.debug("devlog","user:" + UserPrefs.getUnionid() + "_" + "1");
            }else{
                OffersManager.setUserName(context, AppConfig.deviceId + "_" + "0");
                LogUtil.debug("devlog","user:" + AppConfig.deviceId + "_" + "0");
            }
        }
        else{
            LogUtil.debug("devlog","user:" + AppConfig.deviceId + "_" + "0");
            OffersManager.setUserName(context, AppConfig.deviceId + "_" + "0");
        }

        loadNativeAds(context,1);
    }

    public void loadOffersPage(Context context, int page) {
        loadNativeAds(context,page);
    }

    /**
     * Requests the given URL; neither callback changes the view or any state.
     */
    public void reportOfferClick(Context context,String url) {
        ApiClient apiClient = new ApiClient();
        apiClient.requestByUrlAgain(context, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            private void handleResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Rebuilds postBaidu and baiduPayload from new ads only. Page 1 clears the shared map first,
     * so all its ads enter the payload. On later pages, ads whose app name is already a key are
     * left out. Within one batch, a repeated name keeps only its first ad, because that first ad
     * is put into the map before the next is checked.
     */
    private void cacheNativeAds(int currentPage,List<NativeResponse> list) {
        postBaidu = new PostBaidu();
        postBaidu.setIs_bd_sdk("1");
        ArrayList<PostBaiduArray> itemBaidus = new ArrayList<>();
        if (currentPage == 1) {
            DownloadTaskFragment.nativeResponseMap.clear();
        }
        // only ads not cached yet are added to the payload
        for (int i = 0; i < list.size(); i++) {
            if(!DownloadTaskFragment.nativeResponseMap.containsKey(list.get(i).getAppName())){
                PostBaiduArray itemBaidu = new PostBaiduArray();
                itemBaidu.setApp_desc(list.get(i).getDesc());
                itemBaidu.setApp_icon(list.get(i).getIconUrl());
                itemBaidu.setApp_name(list.get(i).getAppName());
                itemBaidu.setApp_size(list.get(i).getAppSize() + "");
                itemBaidu.setPackage_name(list.get(i).getAppPackage());
                itemBaidu.setReward_intergal(list.get(i).getAppPoint() + "");
                itemBaidus.add(itemBaidu);
                DownloadTaskFragment.nativeResponseMap.put(list.get(i).getAppName(), list.get(i));
            }
        }
        postBaidu.setBd_sdk_para(itemBaidus);
        // The payload is replaced even when no ad is new, so a batch of only known ads sends an
        // empty list rather than the previous ads.
        baiduPayload = JSON.toJSONString(postBaidu);
        LogUtil.debug("devlog","baddu:" + baiduPayload +":" + list.size());
    }

    /**
     * Both callbacks continue to loadOffers with tasktype "1" and the same page, so offers are
     * fetched even when the ad load fails or returns null. On success, the ads are cached first so
     * that request carries them.
     */
    public void loadNativeAds(final Context context, final int currentPage) {
        NativeManager manager = new NativeManager(context, AdConfig.baiduAppId,
                AdConfig.baiduAppSecret, new NativeManager.NativeLoadAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if(list!=null){
                    cacheNativeAds(currentPage,list);
                }
                loadOffers(context,currentPage,"1");
            }

            @Override
            public void onNativeFail(String s) {
                loadOffers(context,currentPage,"1");
            }
        });
        manager.loadAd(10);
    }
}
