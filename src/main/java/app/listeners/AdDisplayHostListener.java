/*
 * Display listener that runs the host's pending callback when an ad is hidden and counts each
 * displayed ad through the host's ads helper.
 */
package app.listeners;

import android.util.Log;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class AdDisplayHostListener implements AdDisplayListener {
    public final BaseAdActivity host;
    public AdDisplayHostListener(BaseAdActivity h) { host = h; }
    @Override public void adHidden(Ad ad) {
        // The callback runs only while the pending flag is false, and the flag is set before it
        // runs.
        if (!BaseAdActivity.isResultPending(host)) {
            BaseAdActivity.setResultPending(host, true);
            BaseAdActivity.getPendingCallback(host).onAdClosed();
        }
        // This log line runs on every hide, whether or not the callback ran.
        Log.d("YWV","Action clicked");
    }
    @Override public void adDisplayed(Ad ad) { host.adsAssistants.incrementInterstitialCounter(); }
    @Override public void adNotDisplayed(Ad ad) {}
    @Override public void adClicked(Ad ad) {}
}
