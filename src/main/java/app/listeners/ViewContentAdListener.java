/*
 * Ad event listener for ViewContentActivity with empty receive and failure callbacks; it keeps no
 * reference to the activity.
 */
package app.listeners;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class ViewContentAdListener implements AdEventListener {
    public ViewContentAdListener(ViewContentActivity a) {}
    @Override public void onReceiveAd(Ad ad) {}
    @Override public void onFailedToReceiveAd(Ad ad) {}
}
