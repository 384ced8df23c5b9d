// Stand-in for the Tencent XG push SDK: its settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    /**
     * With debug on, XGPushManager logs what it does.
     */
    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
