/*
 * Ad-close callback for ViewContentActivity; the PDF reload is held back until the ad flow calls
 * onAdClosed.
 */
package app.listeners;

import app.main.content.callbacks.AdCloseCallback;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class ViewContentReloadCallback implements AdCloseCallback {
    public final ViewContentActivity activity;
    public ViewContentReloadCallback(ViewContentActivity a) { activity=a; }
    /**
     * Closing the ad reloads the PDF in the activity.
     */
    @Override public void onAdClosed() { ViewContentActivity.reloadPdf(activity); }
}
