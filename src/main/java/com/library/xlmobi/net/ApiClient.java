/*
 * Sends the app's HTTP calls through one shared Volley RequestQueue and also loads images into
 * ImageViews. Most endpoint methods gather device fields from AppConfig and account fields from
 * UserPrefs into a key=value string. That string goes through CharCodec.encode with the msg key,
 * Base64, and URL encoding, and is sent as the single msg query parameter of a GET. The other
 * endpoints serialize a JSON object, encode it with the body key and POST it as the request body.
 * Every request passes through executeRequest or executeBodyRequest, which create the queue
 * lazily, so only getCachedData needs an earlier request to have run. Results reach callers only
 * through the Listener or ErrorListener they pass in.
 */
package com.library.xlmobi.net;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.library.xlmobi.R;
import com.library.xlmobi.config.AdConfig;
import com.library.xlmobi.entity.PostPublish;
import com.library.xlmobi.entity.news.PostJson;
import com.library.xlmobi.entity.uk.PostUK;
import com.library.xlmobi.utils.AppConfig;
import com.library.xlmobi.utils.Base64Util;
import com.library.xlmobi.utils.BitmapCache;
import com.library.xlmobi.utils.LogUtil;
import com.library.xlmobi.utils.UserPrefs;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue and image loader are static and shared by every instance; the endpoint methods are
 * instance methods, and the only instance state they read is the page-size fields.
 */
public class ApiClient {

    /**
     * Volatile so that the double-checked null test in getRequestQueue sees a fully built queue
     * when another thread created it.
     */
    private static volatile RequestQueue requestQueue;
    /**
     * Holds only the loader built by the latest loadImage call; each call replaces it.
     */
    private static ImageLoader imageLoader;

    /**
     * Page-size fragments appended right after idfv. The A and B fields hold equal text, so
     * requireType 1 and 2 ask for 20 items. requireType 3 and 4, getCloseTask, getMyCash and
     * getCashUserLog ask for 30.
     */
    private String size20ParamA = "&size=20";
    private String size20ParamB = "&size=20";
    private String size30ParamA = "&size=30";
    private String size30ParamB = "&size=30";

    /**
     * Appends one pair and returns the same builder. The first pair gets no leading & and is
     * always URL-encoded; later pairs get a leading &, and only non-empty values are encoded.
     * Example: ("mid","a b",true) then ("idfa","",false) gives mid=a+b&idfa=. Callers must pass
     * isFirst true exactly once, for the first pair only.
     */
    public static StringBuilder appendParam(StringBuilder stringBuilder, String key, String value, boolean isFirst) {
        if (isFirst) {
            stringBuilder.append(key).append("=").append(URLEncoder.encode(value));
        } else {
            // A null value skips encoding, and StringBuilder.append writes the text null, so the
            // pair becomes, for example, &nt=null.
            if (value == null) {
                stringBuilder.append("&").append(key).append("=").append(value);
            } else if (value.equals("")) {
                stringBuilder.append("&").append(key).append("=").append(value);
            } else
                stringBuilder.append("&").append(key).append("=").append(URLEncoder.encode(value));
        }
        // Returning the builder allows chaining, though every caller here ignores the return
        // value.
        return stringBuilder;
    }

    /**
     * The outer null test avoids locking once the queue exists. The inner test stops two threads
     * that both saw null from building two queues. The application context is used so the
     * long-lived static queue holds no Activity.
     */
    public static RequestQueue getRequestQueue(Context ctx) {
        if (requestQueue == null) {
            synchronized (ApiClient.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }

    /**
     * Looks up the Volley cache entry stored under url and returns its raw response bytes, or null
     * when no entry exists. It reads the static field without creating the queue, so a request
     * must already have run in this process.
     */
    public static byte[] getCachedData(String url) {
        if (requestQueue.getCache().get(url) != null) {
            return requestQueue.getCache().get(url).data;
        }
        return null;
    }

    /**
     * Shows R.drawable.ic_launcher both while loading and on failure. Each call builds a new
     * ImageLoader with a new BitmapCache, so only the request queue is shared between calls.
     */
    public static void loadImage(Context ctx, ImageView imageView, String imgUrl) {
        imageLoader = new ImageLoader(getRequestQueue(ctx), new BitmapCache());
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, R.drawable.ic_launcher,
                R.drawable.ic_launcher);
        imageLoader.get(imgUrl, imageListener);
    }

    /**
     * getImageListener shows res_on_loading at once and switches to res_on_failed if the load
     * reports an error; on success the bitmap replaces it.
     */
    public static void loadImage(Context ctx, ImageView imageView, String imgUrl, int res_on_loading, int res_on_failed) {
        imageLoader = new ImageLoader(getRequestQueue(ctx), new BitmapCache());
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, res_on_loading, res_on_failed);
        imageLoader.get(imgUrl, imageListener);
    }

    /**
     * 执行请求：GET 时发起 JsonObjectRequest，否则以 map 为参数发起 ParamsRequest
     */
    private <E> void executeRequest(Context ctx, String url, Map<String, String> map, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener, int method) {
        // Writes back the same instance getRequestQueue already stored, so this assignment changes
        // nothing once the queue exists.
        requestQueue = getRequestQueue(ctx);

        LogUtil.debug("xiaoming", "url:"+url);

        // Only GET builds a JsonObjectRequest. Every other method value, POST included, goes to
        // ParamsRequest with map; shortenUrl is the one caller that takes this path.
        if (method == Request.Method.GET) {
            // With a null JSON body this JsonObjectRequest constructor sends a GET and hands the
            // parsed JSONObject reply to listener.
            JsonObjectRequest getRequest = new JsonObjectRequest(url, null, listener, errorListener);
            // 15000 ms timeout, one retry, backoff multiplier 1.0. The retry's timeout grows by
            // 15000 × 1.0, so a slow server gets a second attempt of up to 30000 ms before
            // errorListener fires. ParamsRequest and BodyRequest are given no policy here.
            getRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
            // add only queues the request; this method returns at once, and the outcome arrives
            // later through the listeners.
            requestQueue.add(getRequest);
        } else {
            ParamsRequest paramsRequest = new ParamsRequest(url, listener, errorListener, map);
            requestQueue.add(paramsRequest);
        }
    }

    /**
     * 以 body 发起请求，method 不参与判断
     */
    private <E> void executeBodyRequest(Context ctx, String url, String body, Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener, int method) {
        // Serves two kinds of caller: the encoded JSON bodies, and getQdi, where a msg query and a
        // caller-supplied body are sent together.
        requestQueue = getRequestQueue(ctx);
        LogUtil.debug("xiaoming", "url:" + url);
        BodyRequest bodyRequest = new BodyRequest(url, listener, errorListener, body);
        requestQueue.add(bodyRequest);
    }

    /**
     * 任务信息，按 requireType 选择分页大小
     */
    public <E> void getQdi(Context ctx, String page, String lon, String lat, String requireType,
                           String bodyStr, com.android.volley.Response.Listener<JSONObject> listener,
                           com.android.volley.Response.ErrorListener errorListener) {
        // param stays empty when requireType matches none of "1" to "4". The branches differ only
        // in page size and in apigroup=2, which only type 4 adds. lon, lat and page are
        // concatenated raw, not URL-encoded, before the whole string is encoded.
        String param = "";
        if (requireType.equals("1"))
            param = "unionid=" + UserPrefs.getUnionid() + "&lon=" + lon + "&lat=" + lat + "&ua=" + AppConfig.ua + "&ver=" + AppConfig.version + "&mid=" + AppConfig.mid + "&udid="
                    + AppConfig.udid + "&mac=" + AppConfig.mac + "&nt=" + AppConfig.nt + "&page=" + page
                    + "&apiver=2.0" + "&idfa=&idfv=" + size20ParamA + "&ver=" + AppConfig.version + "&requiretype=" + requireType + "&bid=" + AppConfig.getBid()
                    + "&channel=" + AppConfig.channel;
        else if (requireType.equals("2"))
            param = "unionid=" + UserPrefs.getUnionid() + "&lon=" + lon + "&lat=" + lat + "&ua=" + AppConfig.ua + "&ver=" + AppConfig.version + "&mid=" + AppConfig.mid + "&udid="
                    + AppConfig.udid + "&mac=" + AppConfig.mac + "&nt=" + AppConfig.nt + "&page=" + page
                    + "&apiver=2.0" + "&idfa=&idfv=" + size20ParamB + "&ver=" + AppConfig.version + "&requiretype=" + requireType + "&bid=" + AppConfig.getBid()
                    + "&channel=" + AppConfig.channel;
        else if (requireType.equals("3"))
            param = "unionid=" + UserPrefs.getUnionid() + "&lon=" + lon + "&lat=" + lat + "&ua=" + AppConfig.ua + "&ver=" + AppConfig.version + "&mid=" + AppConfig.mid + "&udid="
                    + AppConfig.udid + "&mac=" + AppConfig.mac + "&nt=" + AppConfig.nt + "&page=" + page
                    + "&apiver=2.0" + "&idfa=&idfv=" + size30ParamA + "&ver=" + AppConfig.version + "&requiretype=" + requireType + "&bid=" + AppConfig.getBid()
                    + "&channel=" + AppConfig.channel;
        else if (requireType.equals("4"))
            param = "unionid=" + UserPrefs.getUnionid() + "&lon=" + lon + "&lat=" + lat + "&ua=" + AppConfig.ua + "&ver=" + AppConfig.version + "&mid=" + AppConfig.mid + "&udid="
                    + AppConfig.udid + "&mac=" + AppConfig.mac + "&nt=" + AppConfig.nt + "&page=" + page
                    + "&apiver=2.0" + "&idfa=&idfv=" + size30ParamA + "&ver=" + AppConfig.version + "&requiretype=" + requireType + "&bid=" + AppConfig.getBid()
                    + "&channel=" + AppConfig.channel + "&apigroup=2";

        // The msg chain used by most endpoints: CharCodec.encode with the msg key, getBytes in the
        // default charset, then Base64Util.encode. The final URLEncoder.encode keeps characters
        // that Base64 text may contain, such as + / and =, intact inside the query string.
        String url = "http://task.demoapi.example/qdi?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY").getBytes()));
        LogUtil.info("xiaoming", "getqdi" + bodyStr);
        // bodyStr is sent through BodyRequest exactly as the caller gave it, without the body-key
        // encoding the JSON endpoints apply.
        executeBodyRequest(ctx, url, bodyStr, listener, errorListener, Request.Method.POST);
    }

    /**
     * 广告推荐列表
     */
    public <E> void getRecommendList(Context ctx,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // param starts with & and carries no unionid, so this list is requested with device fields
        // only.
        String param = "&ua=" + AppConfig.ua + "&ver=" + AppConfig.version + "&mid=" + AppConfig.mid
                + "&udid=" + AppConfig.udid + "&mac=" + AppConfig.mac + "&apiver=2.0";
        String url = "http://task.demoapi.example/ad/Rlistt?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        // The request is a GET whose only query parameter is msg; the parsed JSON reply goes to
        // listener.
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 分页获取任务
     */
    public <E> void getCloseTask(Context ctx, String page,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // page is appended as given, and the size is fixed at 30 by size30ParamB.
        String param = "unionid=" + UserPrefs.getUnionid() + "&ua=" + AppConfig.ua + "&ver=" + AppConfig.version + "&mid=" + AppConfig.mid
                + "&udid=" + AppConfig.udid + "&mac=" + AppConfig.mac + "&page=" + page + "&apiver=2.0"
                + "&idfa=&idfv=" + size30ParamB;
        String url = "http://task.demoapi.example/closttask/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 分享回调
     */
    public <E> void shareAd(Context ctx, String adId, String roomId, String isGroup,
                            com.android.volley.Response.Listener<JSONObject> listener,
                            com.android.volley.Response.ErrorListener errorListener) {
        // adId, roomId and isGroup are appended without URL encoding; isGroup travels under the
        // key sharechannel.
        String param = "unionid=" + UserPrefs.getUnionid() + "&ua=" + AppConfig.ua + "&mid=" + AppConfig.mid + "&rid="
                + roomId + "&ad=" + adId + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=" + "&udid=" + AppConfig.udid
                + "&ver=" + AppConfig.version + "&sharechannel=" + isGroup;
        String url = "http://task.demoapi.example/aadshare/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 公告列表
     */
    public <E> void getNoticeList(Context ctx, com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // Besides unionid this request carries the stored token, and tag comes from
        // AdConfig.appTag.
        String param = "unionid=" + UserPrefs.getUnionid() + "&token=" + UserPrefs.getToken() + "&ua=" + AppConfig.ua + "&mid=" + AppConfig.mid + "&tag="
                + AdConfig.appTag + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=";
        String url = "http://task.demoapi.example/cbnfopn/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 提现 提交订单
     */
    public <E> void submitOrder(Context ctx, String witType, String witMoney,
            String mobile, String qq, String alipay, String username,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // mobile, qq, alipay and username are URL-encoded one by one so that an & or = typed into
        // them cannot split the key=value string. They must not be null, since URLEncoder.encode
        // is called on each. witType and witMoney are appended as they are.
        String param = "unionid=" + UserPrefs.getUnionid() + "&wit_type=" + witType + "&wit_money=" + witMoney + "&mobile=" + URLEncoder.encode(mobile)
                + "&qq=" + URLEncoder.encode(qq) + "&alipay=" + URLEncoder.encode(alipay) + "&username=" + URLEncoder.encode(username) + "&mid=" + AppConfig.mid + "&apiver=2.0"
                + "&mac=" + AppConfig.mac + "&idfa=&idfv=&orderver=2.0";
        String url = "http://task.demoapi.example/corder/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 完善个人信息
     */
    public <E> void submitUserProfile(Context ctx, String gender,
            String age_section, String fds_total, String wx_account,
            String interest, String nickname, String img, String mobile, String qq,
            String alipay, String inviteCode, com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // Every free-text profile field is URL-encoded before the whole string is encoded, for the
        // same reason as in submitOrder. Each of these arguments, inviteCode included, must be
        // non-null.
        String param = "unionid=" + UserPrefs.getUnionid() + "&mid=" + AppConfig.mid + "&ua=" + AppConfig.ua + "&mid=" + AppConfig.mid + "&gender="
                + URLEncoder.encode(gender) + "&age_section=" + URLEncoder.encode(age_section) + "&fds_total=" + URLEncoder.encode(fds_total)
                + "&wx_account=" + URLEncoder.encode(wx_account) + "&interest=" + URLEncoder.encode(interest) + "&nickname=" + URLEncoder.encode(nickname)
                + "&img=" + URLEncoder.encode(img) + "&mobile=" + URLEncoder.encode(mobile) + "&qq=" + URLEncoder.encode(qq) + "&alipay=" + URLEncoder.encode(alipay)
                + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=" + "&udid=" + AppConfig.udid + "&ver=" + AppConfig.version
                + "&nt=" + AppConfig.nt + "&invitecode=" + URLEncoder.encode(inviteCode);
        String url = "http://task.demoapi.example/causer/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 获取提现渠道列表
     */
    public <E> void getWithdrawList(Context ctx, String atype,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // atype is appended raw; orderver=2.0 is also sent by submitOrder.
        String param = "unionid=" + UserPrefs.getUnionid() + "&atype=" + atype
                + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=&orderver=2.0";
        LogUtil.info("xiaoming", "-------" + param);
        String url = "http://task.demoapi.example/cartical/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 获取我的现金信息
     */
    public <E> void getMyCash(Context ctx, String page,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // Paged at 30 items per page through size30ParamB; the field set is the same as
        // getCashUserLog's.
        String param = "unionid=" + UserPrefs.getUnionid() + "&mid=" + AppConfig.mid + "&page=" + page
                + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=" + size30ParamB;
        String url = "http://task.demoapi.example/cmycash/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }


    /**
     * 获取用户提现列表
     */
    public <E> void getCashUserLog(Context ctx, String page,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // Same fields and page size as getMyCash; only the endpoint path differs.
        String param = "unionid=" + UserPrefs.getUnionid() + "&mid=" + AppConfig.mid + "&page=" + page
                + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=" + size30ParamB;
        String url = "http://task.demoapi.example/cuserwitlog/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }


    /**
     * 获取用户信息
     */
    public <E> void getUserInfo(Context ctx,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // The smallest msg payload: unionid plus the fixed apiver, mac, idfa and idfv fields.
        String param = "unionid=" + UserPrefs.getUnionid()
                + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=";
        String url = "http://task.demoapi.example/cuserinfo/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);

    }


    /**
     * 用户反馈
     */
    public <E> void submitFeedback(Context ctx, String content, String phone,
                                   com.android.volley.Response.Listener<JSONObject> listener,
                                   com.android.volley.Response.ErrorListener errorListener) {
        // org.json's put fails only on a null key or a non-finite number, so with these literal
        // keys the catch is not expected to run. A null String value makes put drop that key
        // instead, so a missing unionid leaves the key out of the body. If the catch did run, the
        // request would still be sent with whatever fields were already put.
        JSONObject sb = new JSONObject();
        try {
            sb.put("unionid", UserPrefs.getUnionid());
            sb.put("mid", AppConfig.mid);
            sb.put("ua", AppConfig.ua);
            sb.put("content", content);
            sb.put("contact_online", phone);
            sb.put("apiver", "2.0");
            sb.put("mac", AppConfig.mac);
            sb.put("userid", UserPrefs.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://api.demoserver.example/apiv1.0/feedback/add";
        // Unlike msg requests, the CharCodec output with the body key is sent directly as the
        // body, with no Base64 or URL encoding, and to a different host.
        executeBodyRequest(ctx, url, CharCodec.encode(sb.toString(), "YOUR_BODY_KEY"), listener, errorListener, Request.Method.POST);
    }

    /**
     * 获取可提现金额
     */
    public <E> void getMyAbleMoney(Context ctx,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // Same fields as getUserInfo plus mid.
        String param = "unionid=" + UserPrefs.getUnionid() + "&mid=" + AppConfig.mid + "&apiver=2.0"
                + "&mac=" + AppConfig.mac + "&idfa=&idfv=";
        String url = "http://task.demoapi.example/cmyablemoney/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 以 code 请求 cguwx 接口
     */
    public <E> void signInByCode(Context ctx, String code, com.android.volley.Response.Listener<JSONObject> listener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        // code from the caller is appended without URL encoding, ahead of the stored unionid and
        // the device fields.
        String param = "code=" + code +
                "&os=android" + "&unionid=" + UserPrefs.getUnionid()
                + "&mac=" + AppConfig.mac + "&ua=" + AppConfig.ua + "&mid="
                + AppConfig.mid + "&udid=" + AppConfig.udid + "&apiver=2.0" + "&mac=" + AppConfig.mac + "&idfa=&idfv=" + "&bid="
                + AppConfig.getBid();
        String url = "http://task.demoapi.example/cguwx/1?msg="
                + URLEncoder.encode(Base64Util.encode(
                CharCodec.encode(param, "YOUR_MSG_KEY").getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);

    }

    /**
     * 活动状态
     */
    public <E> void getWasActive(Context ctx, String unionid,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // unionid comes from the parameter rather than UserPrefs, so the value sent is whatever
        // the caller passes.
        StringBuilder sb = new StringBuilder();
        sb.append("unionid=").append(unionid);
        sb.append("&apiver=2.0");
        sb.append("&os=android");
        sb.append("&mac=").append(AppConfig.mac);
        sb.append("&idfa=&idfv=");
        String url = "http://task.demoapi.example/cwasactive/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(sb.toString(), "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 用户等级
     */
    public <E> void getUserLevel(Context ctx,
            com.android.volley.Response.Listener<JSONObject> listener,
            com.android.volley.Response.ErrorListener errorListener) {
        // Built with appendParam, so mid is the first, always-encoded pair and the string starts
        // without &; no unionid is sent.
        StringBuilder stringBuilder = new StringBuilder();
        appendParam(stringBuilder, "mid", AppConfig.mid, true);
        appendParam(stringBuilder, "ua", AppConfig.ua, false);
        appendParam(stringBuilder, "ver", AppConfig.version, false);
        appendParam(stringBuilder, "udid", AppConfig.udid, false);
        appendParam(stringBuilder, "mac", AppConfig.mac, false);
        appendParam(stringBuilder, "nt", AppConfig.nt, false);
        appendParam(stringBuilder, "apiver", "2.0", false);
        appendParam(stringBuilder, "idfa", "", false);
        appendParam(stringBuilder, "idfv", "", false);

        String param = stringBuilder.toString();
        String url = "http://task.demoapi.example/Cuserlv/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 获取版本状态
     */
    public <E> void getEnterpriseVersion(Context ctx,
                                         com.android.volley.Response.Listener<JSONObject> listener,
                                         com.android.volley.Response.ErrorListener errorListener) {
        // bid and ver go out as plain query parameters, with neither the msg chain nor URL
        // encoding applied to either value.
        String url = "http://task.demoapi.example/Enterpriseversion/1?bid=" + AppConfig.getBid() + "&ver=" + AppConfig.version;
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);

    }

    /**
     * 获取app签名
     */
    public <E> void getAppSign(Context ctx,
                               com.android.volley.Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {
        // Same device pairs as getUserLevel, plus bid, mode=get and os=android.
        StringBuilder stringBuilder = new StringBuilder();
        appendParam(stringBuilder, "mid", AppConfig.mid, true);
        appendParam(stringBuilder, "ua", AppConfig.ua, false);
        appendParam(stringBuilder, "ver", AppConfig.version, false);
        appendParam(stringBuilder, "udid", AppConfig.udid, false);
        appendParam(stringBuilder, "mac", AppConfig.mac, false);
        appendParam(stringBuilder, "nt", AppConfig.nt, false);
        appendParam(stringBuilder, "apiver", "2.0", false);
        appendParam(stringBuilder, "bid", AppConfig.getBid(), false);
        appendParam(stringBuilder, "mode", "get", false);
        appendParam(stringBuilder, "os", "android", false);
        appendParam(stringBuilder, "idfa", "", false);
        appendParam(stringBuilder, "idfv", "", false);

        String param = stringBuilder.toString();
        String url = "http://task.demoapi.example/appsign/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 发送短信验证码
     */
    public <E> void sendPhoneCode(Context ctx, String phone,
                                  com.android.volley.Response.Listener<JSONObject> listener,
                                  com.android.volley.Response.ErrorListener errorListener) {
        // The phone is the first and only pair, so it is always URL-encoded: for example +86 1
        // becomes phone=%2B86+1. It must be non-null, since encode is called on it.
        StringBuilder stringBuilder = new StringBuilder();
        appendParam(stringBuilder, "phone", phone, true);
        String param = stringBuilder.toString();
        String url = "http://task.demoapi.example/cphonecode/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 绑定手机号
     */
    public <E> void bindPhone(Context ctx, String phone, String phoneCode, String inviteCode,
                              com.android.volley.Response.Listener<JSONObject> listener,
                              com.android.volley.Response.ErrorListener errorListener) {
        // phone, phoneCode and inviteCode are later pairs. An empty inviteCode is sent as
        // invitecode=, and a null one as invitecode=null.
        StringBuilder stringBuilder = new StringBuilder();
        appendParam(stringBuilder, "unionid", UserPrefs.getUnionid(), true);
        appendParam(stringBuilder, "mid", AppConfig.mid, false);
        appendParam(stringBuilder, "ua", AppConfig.ua, false);
        appendParam(stringBuilder, "ver", AppConfig.version, false);
        appendParam(stringBuilder, "udid", AppConfig.udid, false);
        appendParam(stringBuilder, "mac", AppConfig.mac, false);
        appendParam(stringBuilder, "nt", AppConfig.nt, false);
        appendParam(stringBuilder, "apiver", "2.0", false);
        appendParam(stringBuilder, "bid", AppConfig.getBid(), false);
        appendParam(stringBuilder, "mode", "get", false);
        appendParam(stringBuilder, "phone", phone, false);
        appendParam(stringBuilder, "phonecode", phoneCode, false);
        appendParam(stringBuilder, "os", "android", false);
        appendParam(stringBuilder, "idfa", "", false);
        appendParam(stringBuilder, "idfv", "", false);
        appendParam(stringBuilder, "invitecode", inviteCode, false);

        String param = stringBuilder.toString();
        String url = "http://task.demoapi.example/cbunding/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 结果回调
     */
    public <E> void sendResultCallback(Context ctx, String pbkey,
                                       Response.Listener<JSONObject> listener,
                                       com.android.volley.Response.ErrorListener errorListener) {
        StringBuilder stringBuilder = new StringBuilder();
        // pbkey is the sole, first pair, so it is URL-encoded before the msg chain runs.
        appendParam(stringBuilder, "pbkey", pbkey, true);

        String param = stringBuilder.toString();
        LogUtil.info("xiaoming", "pbkey:" + stringBuilder.toString());
        String url = "http://task.demoapi.example/resultcallback/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        LogUtil.info("xiaoming", "url:" + url);
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 直接请求给定 url
     */
    public <E> void requestByUrl(Context ctx,
                                 String url,
                                 Response.Listener<JSONObject> listener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        // The caller's url is sent unchanged as a GET with the 15-second retry policy; no msg
        // encoding is added.
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 直接请求给定 url
     */
    public <E> void requestByUrlAgain(Context ctx,
                                      String url,
                                      Response.Listener<JSONObject> listener,
                                      com.android.volley.Response.ErrorListener errorListener) {
        // Behaves exactly like requestByUrl: same path, same method, same retry policy.
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 长链接转化为短链接
     */
    public <E> void shortenUrl(Context ctx, String url,
                               Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {
        // The only request sent with a map, so it is the one that reaches the ParamsRequest
        // branch. mid and the long url are handed over as map entries, with no encoding done here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", AppConfig.mid);
        params.put("url", url);
        String apiurl = "http://m.demoapi.example/Cshorturl/index";
        executeRequest(ctx, apiurl, params, listener, errorListener, Request.Method.POST);
    }

    /**
     * 邀请好友
     */
    public <E> void inviteFriend(Context ctx, String rid,
                                 Response.Listener<JSONObject> listener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        // Same pairs and order as getInviteRecord; only the endpoint differs. rid is a later pair,
        // so it is URL-encoded unless it is empty.
        StringBuilder stringBuilder = new StringBuilder();
        appendParam(stringBuilder, "unionid", UserPrefs.getUnionid(), true);
        appendParam(stringBuilder, "mid", AppConfig.mid, false);
        appendParam(stringBuilder, "ua", AppConfig.ua, false);
        appendParam(stringBuilder, "ver", AppConfig.version, false);
        appendParam(stringBuilder, "udid", AppConfig.udid, false);
        appendParam(stringBuilder, "bid", AppConfig.getBid(), false);
        appendParam(stringBuilder, "mac", AppConfig.mac, false);
        appendParam(stringBuilder, "nt", AppConfig.nt, false);
        appendParam(stringBuilder, "rid", rid, false);
        appendParam(stringBuilder, "os", "android", false);
        appendParam(stringBuilder, "idfa", "", false);
        appendParam(stringBuilder, "idfv", "", false);

        String param = stringBuilder.toString();
        String url = "http://task.demoapi.example/Appinvitefriend/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 邀请记录查询
     */
    public <E> void getInviteRecord(Context ctx, String rid,
                                    Response.Listener<JSONObject> listener,
                                    com.android.volley.Response.ErrorListener errorListener) {
        StringBuilder stringBuilder = new StringBuilder();
        appendParam(stringBuilder, "unionid", UserPrefs.getUnionid(), true);
        appendParam(stringBuilder, "mid", AppConfig.mid, false);
        appendParam(stringBuilder, "ua", AppConfig.ua, false);
        appendParam(stringBuilder, "ver", AppConfig.version, false);
        appendParam(stringBuilder, "udid", AppConfig.udid, false);
        appendParam(stringBuilder, "bid", AppConfig.getBid(), false);
        appendParam(stringBuilder, "mac", AppConfig.mac, false);
        appendParam(stringBuilder, "nt", AppConfig.nt, false);
        appendParam(stringBuilder, "rid", rid, false);
        appendParam(stringBuilder, "os", "android", false);
        appendParam(stringBuilder, "idfa", "", false);
        appendParam(stringBuilder, "idfv", "", false);

        String param = stringBuilder.toString();
        String url = "http://task.demoapi.example/Appinviterecord/1?msg=" + URLEncoder.encode(Base64Util.encode(CharCodec.encode(param, "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 红包列表
     */
    public <E> void getRedPacketList(Context ctx,
                                     Response.Listener<JSONObject> listener,
                                     com.android.volley.Response.ErrorListener errorListener) {
        // t is the current time in milliseconds, so consecutive bodies differ even when every
        // other field is unchanged. The field set matches getCreatedRedPacket and getDoneLevel.
        JSONObject sb = new JSONObject();
        try {
            sb.put("mid", AppConfig.mid);
            sb.put("ua", AppConfig.ua);
            sb.put("t", System.currentTimeMillis());
            sb.put("mac", AppConfig.mac);
            sb.put("appv", AppConfig.version);
            sb.put("apiv", "2.0");

            sb.put("userid", UserPrefs.getUserId());
            sb.put("unionid", UserPrefs.getUnionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialized once here, so the logged text is exactly what gets encoded.
        String sparam = sb.toString();
        LogUtil.info("xiaoming", sparam);
        String url = "http://api.demoserver.example/api2.0/redp/rlist";
        executeBodyRequest(ctx, url, CharCodec.encode(sparam, "YOUR_BODY_KEY"), listener, errorListener, Request.Method.POST);
    }

    /**
     * 获取我创建的红包
     */
    public <E> void getCreatedRedPacket(Context ctx,
                                        Response.Listener<JSONObject> listener,
                                        com.android.volley.Response.ErrorListener errorListener) {
        // Same body as getRedPacketList; only the endpoint path differs.
        JSONObject sb = new JSONObject();
        try {
            sb.put("mid", AppConfig.mid);
            sb.put("ua", AppConfig.ua);
            sb.put("t", System.currentTimeMillis());
            sb.put("mac", AppConfig.mac);
            sb.put("appv", AppConfig.version);
            sb.put("apiv", "2.0");

            sb.put("userid", UserPrefs.getUserId());
            sb.put("unionid", UserPrefs.getUnionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sparam = sb.toString();
        LogUtil.info("xiaoming", sparam);
        String url = "http://api.demoserver.example/api2.0/redp/crpt";
        executeBodyRequest(ctx, url, CharCodec.encode(sparam, "YOUR_BODY_KEY"), listener, errorListener, Request.Method.POST);
    }

    /**
     * 查询多级任务完成情况
     */
    public <E> void getDoneLevel(Context ctx,
                                 Response.Listener<JSONObject> listener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        JSONObject sb = new JSONObject();
        try {
            sb.put("mid", AppConfig.mid);
            sb.put("ua", AppConfig.ua);
            sb.put("t", System.currentTimeMillis());
            sb.put("mac", AppConfig.mac);
            sb.put("appv", AppConfig.version);
            sb.put("apiv", "2.0");

            sb.put("userid", UserPrefs.getUserId());
            sb.put("unionid", UserPrefs.getUnionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sparam = sb.toString();
        LogUtil.info("xiaoming", sparam);
        // Both the plain JSON and its encoded form are logged before sending.
        String post = CharCodec.encode(sparam, "YOUR_BODY_KEY");
        LogUtil.info("xiaoming", post);
        String url = "http://api.demoserver.example/api2.0/atask/donelevel";
        executeBodyRequest(ctx, url, post, listener, errorListener, Request.Method.POST);
    }

    /**
     * 获取标签列表
     */
    public <E> void getTagsList(Context ctx,
                               com.android.volley.Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {
        // A plain GET with no parameters, so no account or device fields accompany it.
        String url = "http://api.demoserver.example/apiv1.0/acti/tagslist";
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }


    /**
     * 活动列表接口
     * 请求方式：post
     */
    public <E> void getActivityList(Context ctx, String page, String size, String tagIndex,
                                    com.android.volley.Response.Listener<JSONObject> listener,
                                    com.android.volley.Response.ErrorListener errorListener) {
        String url = "http://api.demoserver.example/apiv1.0/acti/list";
        // buildActivityBody returns the body already encoded, so it is passed straight through
        // without another CharCodec call.
        String post = buildActivityBody(page, size, tagIndex);
        executeBodyRequest(ctx, url, post, listener, errorListener, Request.Method.POST);
    }

    /**
     * 活动列表请求体，加密后返回
     */
    public String buildActivityBody(String page, String size, String tagIndex) {
        // fastjson serializes PostJson through its getters; properties left null are omitted under
        // its default settings. t is the send time in milliseconds written as decimal text.
        PostJson json = new PostJson();
        json.setApiv("2.0");
        json.setAppv(AppConfig.version);
        json.setMac(AppConfig.mac);
        json.setMid(AppConfig.mid);
        json.setPage(page);
        json.setSize(size);
        json.setT(System.currentTimeMillis() + "");
        json.setTagIndex(tagIndex);
        json.setUa(AppConfig.ua);
        json.setUnionid(UserPrefs.getUnionid());
        json.setUserid(UserPrefs.getUserId());
        // Returns the encoded body instead of sending it; getActivityList is the caller that sends
        // it.
        return CharCodec.encode(JSON.toJSONString(json), "YOUR_BODY_KEY");
    }

    /**
     * 获取uk在当前用户对应的信息
     */
    public <E> void getUkInfo(Context ctx,
                              Response.Listener<JSONObject> listener,
                              com.android.volley.Response.ErrorListener errorListener) {
        // Only mid, unionid and userid are set on the bean before it is serialized.
        PostUK bean = new PostUK();
        bean.setMid(AppConfig.mid);
        bean.setUnionid(UserPrefs.getUnionid());
        bean.setUserid(UserPrefs.getUserId());
        String url = "http://api.demoserver.example/apiv1.0/uk/get";
        executeBodyRequest(ctx, url, CharCodec.encode(JSON.toJSONString(bean), "YOUR_BODY_KEY"), listener, errorListener, Request.Method.POST);
    }

    /**
     * 发布帖子
     */
    public <E> void publishPost(Context ctx,
                                PostPublish publish,
                                Response.Listener<JSONObject> listener,
                                com.android.volley.Response.ErrorListener errorListener) {
        String url = "http://api.demoserver.example/apiv1.0/posts/add";
        // publish is serialized exactly as the caller filled it; no device or account fields are
        // added here.
        executeBodyRequest(ctx, url, CharCodec.encode(JSON.toJSONString(publish), "YOUR_BODY_KEY"), listener, errorListener, Request.Method.POST);
    }

    /**
     * 现金日志
     */
    public <E> void getCashLog(Context ctx, String page, String size,
                               com.android.volley.Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {

        // Unlike the other paged lists, both page and size come from the caller. As later pairs,
        // an empty page is sent as page=, and a null one as page=null.
        StringBuilder sb = new StringBuilder();
        appendParam(sb, "unionid", UserPrefs.getUnionid(), true);
        appendParam(sb, "mid", AppConfig.mid, false);
        appendParam(sb, "ua", AppConfig.ua, false);
        appendParam(sb, "ver", AppConfig.version, false);
        appendParam(sb, "udid", AppConfig.udid, false);
        appendParam(sb, "page", page, false);
        appendParam(sb, "size", size, false);
        appendParam(sb, "mac", AppConfig.mac, false);
        appendParam(sb, "nt", AppConfig.nt, false);
        appendParam(sb, "apiver", "2.0", false);
        appendParam(sb, "bid", AppConfig.getBid(), false);
        appendParam(sb, "os", "android", false);
        appendParam(sb, "idfa", "", false);
        appendParam(sb, "idfv", "", false);

        String url = "http://task.demoapi.example/Ccashlog/1?msg="
                + URLEncoder.encode(Base64Util.encode(CharCodec.encode(sb.toString(), "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }

    /**
     * 赚钱排行
     */
    public <E> void getProfitRanking(Context ctx, String rltype,
                                     com.android.volley.Response.Listener<JSONObject> listener,
                                     com.android.volley.Response.ErrorListener errorListener) {

        // rlType is added after the common fields, under a key spelled with a capital T unlike the
        // rltype parameter.
        JSONObject sb = new JSONObject();
        try {
            sb.put("mid", AppConfig.mid);
            sb.put("ua", AppConfig.ua);
            sb.put("t", System.currentTimeMillis());
            sb.put("mac", AppConfig.mac);
            sb.put("appv", AppConfig.version);
            sb.put("apiv", "2.0");
            sb.put("userid", UserPrefs.getUserId());
            sb.put("unionid", UserPrefs.getUnionid());

            sb.put("rlType", rltype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sparam = sb.toString();
        LogUtil.info("xiaoming", sparam);
        String post = CharCodec.encode(sparam, "YOUR_BODY_KEY");
        LogUtil.info("xiaoming", post);
        String url = "http://api.demoserver.example/api2.0/ranking/profitrl";
        executeBodyRequest(ctx, url, post, listener, errorListener, Request.Method.POST);
    }

    /**
     * 提交红包时间日志
     */
    public <E> void submitRedLog(Context ctx,String time,
                                 com.android.volley.Response.Listener<JSONObject> listener,
                                 com.android.volley.Response.ErrorListener errorListener) {

        // Both the caller's time string and t, the send time in milliseconds, are put in the body.
        JSONObject sb = new JSONObject();
        try {
            sb.put("mid", AppConfig.mid);
            sb.put("ua", AppConfig.ua);
            sb.put("time",time);
            sb.put("t", System.currentTimeMillis());
            sb.put("mac", AppConfig.mac);
            sb.put("appv", AppConfig.version);
            sb.put("apiv", "2.0");
            sb.put("userid", UserPrefs.getUserId());
            sb.put("unionid", UserPrefs.getUnionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sparam = sb.toString();
        String post = CharCodec.encode(sparam, "YOUR_BODY_KEY");
        String url = "http://api.demoserver.example/api2.0/redp/redlog";
        executeBodyRequest(ctx, url, post, listener, errorListener, Request.Method.POST);
    }


    /**
     * 获取应用配置信息
     */
    public <E> void getAppConfig(Context ctx,
                                 com.android.volley.Response.Listener<JSONObject> listener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        // Same pairs as inviteFriend without rid; the endpoint path ends in index rather than 1.
        StringBuilder sb = new StringBuilder();
        appendParam(sb, "unionid", UserPrefs.getUnionid(), true);
        appendParam(sb, "mid", AppConfig.mid, false);
        appendParam(sb, "ua", AppConfig.ua, false);
        appendParam(sb, "ver", AppConfig.version, false);
        appendParam(sb, "udid", AppConfig.udid, false);
        appendParam(sb, "bid", AppConfig.getBid(), false);
        appendParam(sb, "mac", AppConfig.mac, false);
        appendParam(sb, "nt", AppConfig.nt, false);
        appendParam(sb, "apiver", "2.0", false);
        appendParam(sb, "os", "android", false);
        appendParam(sb, "idfa", "", false);
        appendParam(sb, "idfv", "", false);
        String url = "http://task.demoapi.example/appconfig/index?msg="
                + URLEncoder.encode(Base64Util.encode(CharCodec.encode(sb.toString(), "YOUR_MSG_KEY")
                .getBytes()));
        executeRequest(ctx, url, null, listener, errorListener, Request.Method.GET);
    }
}
