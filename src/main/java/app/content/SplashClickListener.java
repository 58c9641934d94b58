/*
 * Passes a click on whatever view it is attached to into the splash activity's storage request,
 * through that activity's static helper.
 */
package app.content;

import android.view.View;

import com.meltalia.cpnspendidikan.SplashActivity;

public class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.requestStorageFor(this.activity);
    }
}
