/*
 * Handles a PDF viewer failure in ViewContentActivity2 by logging the message and showing the
 * activity's open-error display.
 */
package app.listeners;

import android.util.Log;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public class Activity2PdfErrorListener implements OnErrorListener {
    public final ViewContentActivity2 activity;
    public Activity2PdfErrorListener(ViewContentActivity2 a) { activity=a; }
    @Override public void onError(Throwable t) {
        // String.valueOf logs a null message as "null"; showOpenError still receives the raw
        // message, which may be null.
        Log.e("onError", String.valueOf(t.getMessage()));
        activity.showOpenError(t.getMessage());
    }
}
