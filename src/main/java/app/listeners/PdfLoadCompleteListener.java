/*
 * Load listener owned by a DownloadPdfTask. It stores the page total on the task's activity,
 * writes the page label and hides the progress layout.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class PdfLoadCompleteListener implements OnLoadCompleteListener {
    public final ViewContentActivity.DownloadPdfTask host;
    public PdfLoadCompleteListener(ViewContentActivity.DownloadPdfTask h) { host=h; }
    @Override public void loadComplete(int total) {
        ViewContentActivity.setPageCount(host.activity, total);
        // The current page is zero-based and the label one-based, so page 0 of a 20-page file
        // reads "1 / 20".
        ViewContentActivity.getPageLabel(host.activity)
            .setText((ViewContentActivity.getCurrentPage(host.activity)+1) + " / " + total);
        ViewContentActivity.getProgressLayout(host.activity).setVisibility(View.GONE);
    }
}
