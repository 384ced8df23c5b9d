// Stand-in for the Tencent XG push SDK: registration without a push server. The device token is a
// UUID made on this device and kept in the SharedPreferences file "xg_push".
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    public static void setTag(Context context, String tag) {
        // The tag is only saved in this device's preferences. The XG SDK binds it to the device on
        // its push server, so that pushes can be sent to that tag.
        prefs(context).edit().putString("tag", tag).apply();
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "tag: " + tag);
        }
    }

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    /**
     * Answers callback on the main thread with the device token (onSuccess, flag 0).
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = prefs(context);
        String stored = prefs.getString("token", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("token", stored).apply();
        }
        final String token = stored;
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "registered, token: " + token);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }
}
