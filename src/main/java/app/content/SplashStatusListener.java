package app.content;

import app.content.core.ads.ProgressMessageListener;

import com.meltalia.cpnspendidikan.SplashActivity;

// ─── Progress Update ──────────────────────────────────────────────────────
public class SplashStatusListener implements ProgressMessageListener {
    public final SplashActivity activity;

    public SplashStatusListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onProgressMessage(String text) {
        // Posts the text update to the UI thread, because views may only be changed there,
        // whatever thread calls this.
        activity.runOnUiThread(new StatusTextUpdater(this, text));
    }
}
