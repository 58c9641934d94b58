// Stand-in for the AdMob SDK's MobileAds (com.google.android.gms.ads): a no-op initialize plus the test switch deciding whether ads are served; no network.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /** Error code the stand-ins report when no ad is served (AdMob's "no fill"). */
    static final int ERROR_NO_FILL = 3;

    private static volatile boolean adsServed;

    private MobileAds() {
    }

    /**
     * Does nothing here, while AdMob starts its SDK.
     */
    public static void initialize(Context context, String appId, Object settings) {
    }

    /** Test switch: when false (the default) every AdMob load fails with error 3. */
    public static void setAdsServed(boolean served) {
        adsServed = served;
    }

    static boolean isAdsServed() {
        return adsServed;
    }
}
