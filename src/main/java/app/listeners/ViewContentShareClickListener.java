package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

/**
 * A click opens the activity's popup menu through runShowPopupMenu.
 */
public class ViewContentShareClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentShareClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewContentActivity2.runShowPopupMenu(activity);
    }
}
