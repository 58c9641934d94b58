// Stand-in for the AdMob SDK's AdView (com.google.android.gms.ads): a plain View that reports load results on the main thread; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** A banner is 50dp high, as a phone banner is; the width is what the parent gives. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 50dp here, whereas AdMob's smart banner is 32, 50 or 90dp depending on screen
        // height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean served = MobileAds.isAdsServed();
        new Handler(Looper.getMainLooper()).post(() -> {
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
}
