/*
 * Runnable that sets the splash activity's process-message view to the captured text;
 * SplashStatusListener posts it to the UI thread.
 */
package app.content;

import com.meltalia.cpnspendidikan.SplashActivity;

public class StatusTextUpdater implements Runnable {
    public final SplashStatusListener host;
    public final String text;

    public StatusTextUpdater(SplashStatusListener host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void run() {
        SplashActivity.getProcessMessage(host.activity).setText(this.text);
    }
}
