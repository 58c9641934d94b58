/*
 * Click listener for ViewContentActivity2's favourite button; each click goes to the static
 * toggleFavorite with the activity captured at construction.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

/**
 * A click toggles the favorite state through ViewContentActivity2.toggleFavorite.
 */
public class ViewContentFavoriteClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentFavoriteClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewContentActivity2.toggleFavorite(activity);
    }
}
