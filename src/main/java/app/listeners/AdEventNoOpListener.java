/*
 * Ad event listener whose receive and failure callbacks are empty; it accepts a host argument and
 * ignores it.
 */
package app.listeners;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdEventNoOpListener implements AdEventListener {
    // no-op listener — do nothing
    public AdEventNoOpListener(BaseAdActivity host) {}
    @Override public void onReceiveAd(Ad ad) {}
    @Override public void onFailedToReceiveAd(Ad ad) {}
}
