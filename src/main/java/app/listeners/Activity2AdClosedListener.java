/*
 * Interstitial listener for ViewContentActivity2 that ignores load and failure events. On close it
 * runs the activity's stored ad callback first, then requests the next interstitial.
 */
package app.listeners;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.google.android.gms.ads.AdListener;

public class Activity2AdClosedListener extends AdListener {
    public final ViewContentActivity2 activity;
    public Activity2AdClosedListener(ViewContentActivity2 a) { activity=a; }
    @Override public void onAdLoaded() {}
    @Override public void onAdFailedToLoad(int i) {}
    @Override public void onAdClosed() {
        ViewContentActivity2.getAdCallback(activity).onAdClosed();
        ViewContentActivity2.runLoadInterstitialAd(activity);
    }
}
