/*
 * Background thread that waits about two seconds in 100 ms steps, then loads the splash content
 * from this same thread.
 */
package app.content;

import com.meltalia.cpnspendidikan.SplashActivity;

public class SplashTimerThread extends Thread {
    public final SplashActivity activity;

    public SplashTimerThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int totalTime = 0;
        try {
            while (totalTime < 2000) {
                Thread.sleep(100);
                totalTime += 100;
            }
        } catch (InterruptedException ignored) {
            // do nothing
        } finally {
            // This sits in finally, so content still loads when the thread is interrupted early,
            // for example after 300 ms.
            SplashActivity.loadContentFor(activity);
        }
    }
}
