/*
 * Load-complete handler for the downloading viewer, reached through the task's activity. It stores
 * the page count, shows the one-based current page over the total, and hides the progress layout.
 * Example: current page 4 of 10 shows "5 / 10".
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class ViewContentLoadListener implements OnLoadCompleteListener {
    public final ViewContentActivity2.DownloadPdfTask holder;

    public ViewContentLoadListener(ViewContentActivity2.DownloadPdfTask holder) {
        this.holder = holder;
    }

    @Override
    public void loadComplete(int pageCount) {
        ViewContentActivity2.setPageCount(holder.activity, pageCount);
        ViewContentActivity2.getPageText(holder.activity).setText((ViewContentActivity2.getCurrentPage(holder.activity) + 1) + " / " + pageCount);
        ViewContentActivity2.getProgressLayout(holder.activity).setVisibility(View.GONE);
    }
}
