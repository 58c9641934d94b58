/*
 * Display listener for ViewContentActivity2 that runs the activity's ad callback when an ad is
 * hidden. Display, failure and click events do nothing.
 */
package app.listeners;

import android.util.Log;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class ViewContentActivity2AdDisplayListener implements AdDisplayListener {
    public final ViewContentActivity2 activity;
    public ViewContentActivity2AdDisplayListener(ViewContentActivity2 a) { activity = a; }
    @Override public void adHidden(Ad ad) {
        // The callback runs only while the activity's page-changed flag is false; the flag is set
        // first, so repeat hide events skip it.
        if (!ViewContentActivity2.isPageChanged(activity)) {
            ViewContentActivity2.setPageChanged(activity, true);
            ViewContentActivity2.getAdCallback(activity).onAdClosed();
        }
        // This log line runs on every hide, whether or not the callback ran.
        Log.d("YWV","Action clicked");
    }
    @Override public void adDisplayed(Ad ad) {}
    @Override public void adNotDisplayed(Ad ad) {}
    @Override public void adClicked(Ad ad) {}
}
