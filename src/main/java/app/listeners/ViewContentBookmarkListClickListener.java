/*
 * Click listener that forwards each click to ViewContentActivity2.runOpenBookmarks for the
 * activity captured at construction, so the viewer decides how its bookmarks are shown.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

/**
 * A click opens the bookmark list through runOpenBookmarks.
 */
public class ViewContentBookmarkListClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentBookmarkListClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewContentActivity2.runOpenBookmarks(activity);
    }
}
