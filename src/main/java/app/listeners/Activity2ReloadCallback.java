/*
 * Ad-close callback holding a ViewContentActivity2, so the page reload waits until the ad flow
 * calls onAdClosed.
 */
package app.listeners;

import app.main.content.callbacks.AdCloseCallback;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class Activity2ReloadCallback implements AdCloseCallback {
    public final ViewContentActivity2 activity;
    public Activity2ReloadCallback(ViewContentActivity2 a) { activity=a; }
    /**
     * Closing the ad triggers the activity's page reload.
     */
    @Override public void onAdClosed() { ViewContentActivity2.runReloadPage(activity); }
}
