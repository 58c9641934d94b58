/*
 * Interstitial listener for ViewContentActivity that ignores load and failure events. On close it
 * runs the activity's pending action first, then requests a new interstitial.
 */
package app.listeners;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.google.android.gms.ads.AdListener;

public class ViewContentAdClosedListener extends AdListener {
    public final ViewContentActivity activity;
    public ViewContentAdClosedListener(ViewContentActivity a) { activity = a; }
    @Override public void onAdClosed() {
        ViewContentActivity.getPendingAction(activity).onAdClosed();
        ViewContentActivity.requestInterstitialAd(activity);
    }
    @Override public void onAdLoaded() {}
    @Override public void onAdFailedToLoad(int i) {}
}
