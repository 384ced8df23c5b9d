// Stand-in for the Baidu MobAds app-offers SDK (offer wall): this build has no ad service, so no
// offer wall is shown.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.util.Log;

public class OffersManager {
    private static String userName;

    /**
     * Would open the offer wall; the stand-in has no ads and only logs the call.
     */
    public static void showOffers(Context context) {
        Log.i("OffersManager", "no ad service: offer wall not shown");
    }

    /**
     * The user id the offer wall would credit.
     */
    public static void setUserName(Context context, String name) {
        userName = name;
    }
}
