// Stand-in for the AdMob SDK's InterstitialAd (com.google.android.gms.ads): loads when ads are served and, once shown, is closed at once; no network, no UI.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean served = MobileAds.isAdsServed();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = served;
            if (adListener == null) {
                return;
            }
            if (served) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(MobileAds.ERROR_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows nothing: the user is taken to have closed the ad straight away. */
    public void show() {
        if (!loaded) {
            return;
        }
        // AdMob instead opens a full-screen ad and calls onAdClosed only after the user dismisses
        // it.
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
