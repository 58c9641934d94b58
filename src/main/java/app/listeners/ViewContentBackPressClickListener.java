/*
 * Click handler that sends a button press through the viewer activity's onBackPressed, so the
 * button acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class ViewContentBackPressClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentBackPressClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
