/*
 * Takes progress text from any thread and hands it to StatusTextUpdater on the activity's UI
 * thread, because view text may only change there.
 */
package app.content;

import app.main.content.callbacks.PrintProcessCallback;

import com.meltalia.cpnspendidikan.SplashActivity;

public class SplashStatusListener implements PrintProcessCallback {
    public final SplashActivity activity;

    public SplashStatusListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void printProcess(String text) {
        activity.runOnUiThread(new StatusTextUpdater(this, text));
    }
}
