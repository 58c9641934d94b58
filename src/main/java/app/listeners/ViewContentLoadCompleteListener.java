/*
 * Load-complete handler for the viewer. It stores the page count, sets the label to the one-based
 * current page over the total, and hides the progress layout. Example: current page 0 of 12 shows
 * "1 / 12".
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class ViewContentLoadCompleteListener implements OnLoadCompleteListener {
    public final ViewContentActivity activity;

    public ViewContentLoadCompleteListener(ViewContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int pageCount) {
        ViewContentActivity.setPageCount(activity, pageCount);
        ViewContentActivity.getPageLabel(activity).setText((ViewContentActivity.getCurrentPage(activity) + 1) + " / " + pageCount);
        ViewContentActivity.getProgressLayout(activity).setVisibility(View.GONE);
    }
}
