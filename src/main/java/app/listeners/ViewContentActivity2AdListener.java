/*
 * Ad event listener for ViewContentActivity2 whose receive and failure callbacks are empty; the
 * activity argument is not stored.
 */
package app.listeners;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class ViewContentActivity2AdListener implements AdEventListener {
    public ViewContentActivity2AdListener(ViewContentActivity2 a) {}
    @Override public void onReceiveAd(Ad ad) {}
    @Override public void onFailedToReceiveAd(Ad ad) {}
}
