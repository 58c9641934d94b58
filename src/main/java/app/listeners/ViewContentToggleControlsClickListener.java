/*
 * Click listener that forwards each click to the static ViewContentActivity2.runToggleControls for
 * the activity captured at construction.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

/**
 * A click toggles the viewer controls through runToggleControls.
 */
public class ViewContentToggleControlsClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentToggleControlsClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewContentActivity2.runToggleControls(activity);
    }
}
