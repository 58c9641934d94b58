/*
 * Confirm handler that rebuilds the file path as storage dir + "/" + title + ".pdf" and stores it
 * on the activity. It deletes that file if it exists, then reloads the document. For dir "/d" and
 * title "X" the path is "/d/X.pdf".
 */
package app.listeners;

import android.content.DialogInterface;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

import java.io.File;

public class ViewContentDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ViewContentActivity activity;

    public ViewContentDeleteConfirmListener(ViewContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewContentActivity.setFilePath(activity, ViewContentActivity.getStorageDir(activity) + "/" + ViewContentActivity.getContentTitle(activity) + ".pdf");
        File f = new File(ViewContentActivity.getFilePath(activity));
        if (f.exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
        // Runs whether or not the file existed or the delete succeeded.
        ViewContentActivity.reloadDocument(activity);
    }
}
