/*
 * Static accessors over one SharedPreferences file, with each key read or written by its own
 * method. Setters use apply, so a following get sees the new value at once while the disk write
 * happens in the background.
 */
package com.library.xlmobi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.library.xlmobi.entity.WXUser;

/**
 * The user's login and app state, kept in the SharedPreferences file "user_prefs". init must run
 * first (BaseActivity.onCreate does it). Text values are "" when never stored, never null.
 */
public class UserPrefs {
    /**
     * Null until init. Every method goes through it, so a call before init throws a
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Using the application context keeps this static field from holding on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static String getUnionid() {
        return prefs.getString("unionid", "");
    }

    /**
     * The login token; "" means logged out.
     */
    public static String getToken() {
        return prefs.getString("token", "");
    }

    public static String getUserId() {
        return prefs.getString("user_id", "");
    }

    /**
     * The WeChat openid; "" means logged out.
     */
    public static String getOpenid() {
        return prefs.getString("openid", "");
    }

    public static String getDisplayName() {
        return prefs.getString("display_name", "");
    }

    /**
     * The logged-in WeChat user as JSON; "" means logged out.
     */
    public static String getWxUserJson() {
        return prefs.getString("wx_user_json", "");
    }

    /**
     * The user read from getWxUserJson, or null when none is stored.
     */
    public static WXUser getWxUser() {
        // Parses the stored text on every call and returns a new object each time, so changing
        // that object does not change what is stored.
        return JSON.parseObject(getWxUserJson(), WXUser.class);
    }

    /**
     * The key the news detail pages need, fetched from uk/get once.
     */
    public static String getUk() {
        return prefs.getString("uk", "");
    }

    public static void setUk(String uk) {
        prefs.edit().putString("uk", uk).apply();
    }

    /**
     * Whether the account has a bound phone.
     */
    public static boolean isBound() {
        return prefs.getBoolean("bound", false);
    }

    public static void setBound(boolean bound) {
        prefs.edit().putBoolean("bound", bound).apply();
    }

    /**
     * Keeps the signed-in user (LoginActivity); wxUserJson is the sign-in reply.
     */
    public static void setLogin(String wxUserJson, String openid, String unionid, String token, String userId,
                                String displayName, boolean bound) {
        // One editor and one apply commit all seven values together, so a reader never sees a new
        // token beside an old openid.
        prefs.edit().putString("wx_user_json", wxUserJson).putString("openid", openid).putString("unionid", unionid)
                .putString("token", token).putString("user_id", userId).putString("display_name", displayName)
                .putBoolean("bound", bound).apply();
    }

    public static boolean isWcmUser() {
        // This flag and the two below are false when never stored, and this class has no setter
        // for them.
        return prefs.getBoolean("wcm_user", false);
    }

    /**
     * Coin mode: rewards are coins spent in the one-yuan lottery instead of cash withdrawals.
     */
    public static boolean isCoinMode() {
        return prefs.getBoolean("coin_mode", false);
    }

    /**
     * Whether the one-yuan lottery entry is shown.
     */
    public static boolean isYydbEnabled() {
        return prefs.getBoolean("yydb_enabled", false);
    }

    /**
     * Whether the register red packet banner is still offered; true until the user dismisses it.
     */
    public static boolean isShowRedPacket() {
        // Defaults to true, unlike the other flags, so the banner is offered until
        // setShowRedPacket(false) is stored.
        return prefs.getBoolean("show_red_packet", true);
    }

    public static void setShowRedPacket(boolean show) {
        prefs.edit().putBoolean("show_red_packet", show).apply();
    }

    public static void setOfferListLoaded(boolean loaded) {
        prefs.edit().putBoolean("offer_list_loaded", loaded).apply();
    }

    /**
     * Whether a record named key (an offer's package name and title) was kept.
     */
    public static boolean hasRecord(String key) {
        // Keys get the prefix "record_", so key "abc" reads "record_abc" and cannot clash with the
        // fixed keys here. The result is false when nothing was stored.
        return prefs.getBoolean("record_" + key, false);
    }

    public static void savePushToken(String token) {
        prefs.edit().putString("push_token", token).apply();
    }

    public static void setNewUser(boolean newUser) {
        prefs.edit().putBoolean("new_user", newUser).apply();
    }

    public static void setFinishedTasks(String finishedTasks) {
        // The text is stored as given, without parsing it as a number; setTotalRev and setCache do
        // the same.
        prefs.edit().putString("finished_tasks", finishedTasks).apply();
    }

    public static void setTotalRev(String totalRev) {
        prefs.edit().putString("total_rev", totalRev).apply();
    }

    public static void setCache(String cache) {
        prefs.edit().putString("cache", cache).apply();
    }
}
