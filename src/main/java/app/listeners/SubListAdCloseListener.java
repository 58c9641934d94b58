/*
 * AdMob interstitial listener for the sub-list screen. Load success and failure are ignored. When
 * the ad closes, it raises the interstitial counter, runs the activity's stored ad callback, and
 * then starts loading the next interstitial.
 */
package app.listeners;

import com.meltalia.cpnspendidikan.activity.SubListContentActivity;
import com.google.android.gms.ads.AdListener;

public class SubListAdCloseListener extends AdListener {
    public final SubListContentActivity activity;

    public SubListAdCloseListener(SubListContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
        SubListContentActivity.getAdsAssistants(activity).incrementInterstitialCounter();
        SubListContentActivity.getAdCallback(activity).onAdClosed();
        SubListContentActivity.triggerLoadInterstitial(activity);
    }
}
