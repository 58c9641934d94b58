/*
 * PDF viewer error listener for the plain viewer. It logs the throwable's message, writing a null
 * message as "null", and shows the message through the activity's showErrorDialog.
 */
package app.listeners;

import android.util.Log;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public class ViewContentPdfErrorListener implements OnErrorListener {
    public final ViewContentActivity activity;

    public ViewContentPdfErrorListener(ViewContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        Log.e("onError", String.valueOf(t.getMessage()));
        activity.showErrorDialog(t.getMessage());
    }
}
