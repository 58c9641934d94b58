/*
 * Next-page button handler that moves the zero-based current page forward by one only while it is
 * below the last index. With 10 pages the last index is 9, so a click there does nothing.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class ViewContentNextPageClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentNextPageClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ViewContentActivity2.getCurrentPage(activity) < ViewContentActivity2.getPageCount(activity) - 1) {
            ViewContentActivity2.runSetCurrentPage(activity, ViewContentActivity2.getCurrentPage(activity) + 1);
        }
    }
}
