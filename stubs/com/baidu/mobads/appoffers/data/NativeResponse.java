// Stand-in for the Baidu MobAds app-offers SDK: one native app ad. The stand-in never loads one.
package com.baidu.mobads.appoffers.data;

public interface NativeResponse {
    String getAppName();

    String getDesc();

    String getIconUrl();

    long getAppSize();

    String getAppPackage();

    int getAppPoint();
}
