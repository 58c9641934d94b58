/*
 * Click listener for MainActivity2's more button. It keeps the activity from construction and
 * passes it to the static openMoreMenu on every click.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.MainActivity2;

/**
 * A click opens MainActivity2's more menu through openMoreMenu.
 */
public class MainMoreClickListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public MainMoreClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity2.openMoreMenu(activity);
    }
}
