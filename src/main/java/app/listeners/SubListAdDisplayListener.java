/*
 * StartApp display listener for the sub-list screen. A displayed ad raises the interstitial
 * counter, and a hidden ad runs the activity's stored ad callback. Click and not-displayed events
 * are ignored.
 */
package app.listeners;

import android.util.Log;

import com.meltalia.cpnspendidikan.activity.SubListContentActivity;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class SubListAdDisplayListener implements AdDisplayListener {
    public final SubListContentActivity activity;

    public SubListAdDisplayListener(SubListContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
        // The flag is checked and set before the callback runs, so repeated adHidden events run it
        // only once until something clears the flag.
        if (!SubListContentActivity.isAdShowing(activity)) {
            SubListContentActivity.setAdShowing(activity, true);
            SubListContentActivity.getAdCallback(activity).onAdClosed();
        }
        Log.d("YWV", "Action clicked");
    }

    @Override
    public void adDisplayed(Ad ad) {
        SubListContentActivity.getAdsAssistants(activity).incrementInterstitialCounter();
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
    }
}
