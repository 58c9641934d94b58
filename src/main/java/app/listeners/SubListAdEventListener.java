/*
 * StartApp ad event listener that ignores both received and failed ads; the activity passed to the
 * constructor is not stored.
 */
package app.listeners;

import com.meltalia.cpnspendidikan.activity.SubListContentActivity;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class SubListAdEventListener implements AdEventListener {
    public SubListAdEventListener(SubListContentActivity activity) {
    }

    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
    }
}
