/*
 * Click listener bound to a ViewContentActivity2 at construction; each click calls that activity's
 * showJumpDialog instance method.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

/**
 * A click opens the page jump dialog of the activity.
 */
public class ViewContentJumpToPageClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentJumpToPageClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showJumpDialog();
    }
}
