/*
 * Moves ViewContentActivity back one page on click, but never below the first page.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class PreviousPageListener implements View.OnClickListener {
    public final ViewContentActivity activity;
    public PreviousPageListener(ViewContentActivity a) { activity=a; }
    @Override public void onClick(View v) {
        // Index 0 is the first page, so a click there changes nothing.
        if (ViewContentActivity.getCurrentPage(activity) > 0)
            ViewContentActivity.notifyPageChanged(activity, ViewContentActivity.getCurrentPage(activity) - 1);
    }
}
