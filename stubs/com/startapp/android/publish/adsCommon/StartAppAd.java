// Stand-in for StartApp's StartAppAd (com.startapp.android.publish.adsCommon): an interstitial that always loads and, when shown, is displayed then closed at once; no network, no UI.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    /** Shows no splash screen. */
    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public void loadAd(final AdEventListener listener) {
        if (listener != null) {
            post(() -> listener.onReceiveAd(this));
        }
    }

    /**
     * This stub reports the ad as displayed even if loadAd was never called, while the real ad
     * reports adNotDisplayed in that case.
     */
    public void showAd(final AdDisplayListener listener) {
        if (listener != null) {
            post(() -> listener.adDisplayed(this));
            post(() -> listener.adHidden(this));
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
