/*
 * PDF viewer error listener for the downloading viewer. It logs the throwable's message and passes
 * it to the owning activity's showOpenError. String.valueOf turns a null message into "null" for
 * the log.
 */
package app.listeners;

import android.util.Log;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public class ViewContentErrorListener implements OnErrorListener {
    public final ViewContentActivity2.DownloadPdfTask holder;

    public ViewContentErrorListener(ViewContentActivity2.DownloadPdfTask holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Throwable t) {
        Log.e("onError", String.valueOf(t.getMessage()));
        holder.activity.showOpenError(t.getMessage());
    }
}
