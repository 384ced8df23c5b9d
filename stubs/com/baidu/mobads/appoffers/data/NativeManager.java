// Stand-in for the Baidu MobAds app-offers SDK (native app ads): there is no ad service, so every
// load ends in the listener's failure callback.
package com.baidu.mobads.appoffers.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeManager {

    public interface NativeLoadAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(String reason);
    }

    private final NativeLoadAdListener listener;

    public NativeManager(Context context, String appId, String secret, NativeLoadAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread, as the SDK does: onNativeFail, since no ads can be loaded.
     */
    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail("no ad service");
            }
        });
    }
}
