/*
 * Runnable that SplashLauncher posts after a delay; it starts ad setup for the launcher's splash
 * activity.
 */
package app.content;

import com.meltalia.cpnspendidikan.SplashActivity;

public class SplashFinishTask implements Runnable {
    public final SplashLauncher launcher;

    public SplashFinishTask(SplashLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        SplashActivity.initAdsFor(launcher.activity);
    }
}
