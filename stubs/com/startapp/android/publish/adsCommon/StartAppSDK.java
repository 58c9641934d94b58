// Stand-in for StartApp's StartAppSDK (com.startapp.android.publish.adsCommon): a no-op init.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
