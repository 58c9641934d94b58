/*
 * Previous-page button handler that moves the zero-based current page back by one unless it is
 * already 0. Page 0 is the lower bound, so clicks there do nothing.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class ViewContentPrevPageClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;

    public ViewContentPrevPageClickListener(ViewContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ViewContentActivity2.getCurrentPage(activity) > 0) {
            ViewContentActivity2.runSetCurrentPage(activity, ViewContentActivity2.getCurrentPage(activity) - 1);
        }
    }
}
