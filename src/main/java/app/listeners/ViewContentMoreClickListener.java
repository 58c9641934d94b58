/*
 * Click listener for ViewContentActivity2's more button, forwarding each click to the static
 * runShowPopupMenu with the activity it was built with.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

/**
 * A click opens the activity's popup menu through runShowPopupMenu.
 */
public class ViewContentMoreClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentMoreClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewContentActivity2.runShowPopupMenu(activity);
    }
}
