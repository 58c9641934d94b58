/*
 * Error listener owned by a DownloadPdfTask; it logs a PDF failure and shows the error dialog of
 * the task's activity.
 */
package app.listeners;

import android.util.Log;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public class PdfErrorListener implements OnErrorListener {
    public final ViewContentActivity.DownloadPdfTask host;
    public PdfErrorListener(ViewContentActivity.DownloadPdfTask h) { host=h; }
    @Override public void onError(Throwable t) {
        // String.valueOf lets a null message log as "null"; the dialog receives the raw, possibly
        // null, message.
        Log.e("onError", String.valueOf(t.getMessage()));
        host.activity.showErrorDialog(t.getMessage());
    }
}
