/*
 * Waits 1500 ms after the ads report loaded, then runs SplashFinishTask for the same splash
 * activity.
 */
package app.content;

import android.os.Handler;

import com.meltalia.cpnspendidikan.ads.AdsLoadListener;

import com.meltalia.cpnspendidikan.SplashActivity;

public class SplashLauncher implements AdsLoadListener {
    public final SplashActivity activity;

    public SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    public void onAdsLoaded() {
        // The no-argument Handler binds to the calling thread's Looper, so this throws on a thread
        // that has none.
        new Handler().postDelayed(new SplashFinishTask(this), 1500);
    }
}
