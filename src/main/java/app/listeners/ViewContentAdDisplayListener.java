/*
 * Display listener for ViewContentActivity that runs the activity's pending action when an ad is
 * hidden; the other display events do nothing.
 */
package app.listeners;

import android.util.Log;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class ViewContentAdDisplayListener implements AdDisplayListener {
    public final ViewContentActivity activity;
    public ViewContentAdDisplayListener(ViewContentActivity a) { activity = a; }
    @Override public void adHidden(Ad ad) {
        // The action runs only while the reload-pending flag is false; the flag is set before the
        // call, so repeat hide events skip the action.
        if (!ViewContentActivity.isReloadPending(activity)) {
            ViewContentActivity.setReloadPending(activity, true);
            ViewContentActivity.getPendingAction(activity).onAdClosed();
        }
        // This log line runs on every hide, whether or not the action ran.
        Log.d("YWV","Action clicked");
    }
    @Override public void adDisplayed(Ad ad) {}
    @Override public void adNotDisplayed(Ad ad) {}
    @Override public void adClicked(Ad ad) {}
}
