/*
 * Holds app-wide settings as public static non-final fields, so any code can read or replace them
 * at run time. apkDir is built once, when the class is first loaded, from the external storage
 * path.
 */
package com.library.xlmobi.config;

import android.os.Environment;

/**
 * Ids for the ad SDK and the push service, and where update APKs are saved.
 */
public class AdConfig {
    /**
     * Push tag of this app's devices.
     */
    public static String appTag = "xlmobi";
    /**
     * Baidu app id and secret of the offer list (download tasks).
     */
    public static String baiduAppId = "YOUR_BAIDU_APP_ID";
    public static String baiduAppSecret = "YOUR_BAIDU_APP_SECRET";
    /**
     * Baidu app id and ad place of the home list.
     */
    public static String appId = "YOUR_BAIDU_APP_ID";
    public static String adPlaceId = "YOUR_AD_PLACE_ID";
    /**
     * Folder the update APK is saved in, ending with "/".
     */
    public static String apkDir = Environment.getExternalStorageDirectory().getPath() + "/xlmobi/";
    /**
     * Page of the one-yuan lottery mall (YYDBActivity).
     */
    public static String yydbUrl = "http://m.demoapi.example/yydb/index.html";
}
