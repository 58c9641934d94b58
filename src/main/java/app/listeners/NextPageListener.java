/*
 * Advances ViewContentActivity one page on click, but only when a later page exists.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class NextPageListener implements View.OnClickListener {
    public final ViewContentActivity activity;
    public NextPageListener(ViewContentActivity a) { activity=a; }
    @Override public void onClick(View v) {
        // Pages are zero-based: with 10 pages, index 9 is last, so 9 < 9 fails and the click does
        // nothing.
        if (ViewContentActivity.getCurrentPage(activity) < ViewContentActivity.getPageCount(activity) - 1)
            ViewContentActivity.notifyPageChanged(activity, ViewContentActivity.getCurrentPage(activity) + 1);
    }
}
