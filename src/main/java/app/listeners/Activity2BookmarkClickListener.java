/*
 * Click listener that hands each click to the static ViewContentActivity2.toggleBookmark for the
 * activity given at construction.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class Activity2BookmarkClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;
    public Activity2BookmarkClickListener(ViewContentActivity2 a) { activity=a; }
    /**
     * Each click toggles the bookmark, so repeated clicks flip it back and forth.
     */
    @Override public void onClick(View v) { ViewContentActivity2.toggleBookmark(activity); }
}
