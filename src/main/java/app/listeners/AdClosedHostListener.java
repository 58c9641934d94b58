/*
 * Interstitial listener bound to a BaseAdActivity host. A load bumps the host's interstitial
 * counter, and a close runs the host's pending callback before requesting another interstitial.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;

public class AdClosedHostListener extends AdListener {
    public final BaseAdActivity host;
    public AdClosedHostListener(BaseAdActivity h) { host = h; }
    @Override public void onAdLoaded() {
        // Each loaded interstitial adds one to the counter kept by the host's ads helper.
        host.adsAssistants.incrementInterstitialCounter();
    }
    @Override public void onAdClosed() {
        BaseAdActivity.getPendingCallback(host).onAdClosed();
        BaseAdActivity.requestInterstitial(host);
    }
    @Override public void onAdFailedToLoad(int i) {}
}
