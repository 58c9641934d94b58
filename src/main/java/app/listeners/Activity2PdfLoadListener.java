/*
 * When the PDF finishes loading, this listener stores the page total, fills the page label and
 * hides the progress layout.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class Activity2PdfLoadListener implements OnLoadCompleteListener {
    public final ViewContentActivity2 activity;
    public Activity2PdfLoadListener(ViewContentActivity2 a) { activity=a; }
    @Override public void loadComplete(int total) {
        ViewContentActivity2.setPageCount(activity, total);
        // The label is one-based while the current page is zero-based: current page 0 of 12 shows
        // "1 / 12".
        ViewContentActivity2.getPageText(activity).setText((ViewContentActivity2.getCurrentPage(activity)+1) + " / " + total);
        ViewContentActivity2.getProgressLayout(activity).setVisibility(View.GONE);
    }
}
