/*
 * Ad-close step for ViewContentActivity2. It clears the activity's exit progress dialog and then
 * shows the dialog it was built with.
 */
package app.listeners;

import android.app.Dialog;

import app.main.content.callbacks.AdCloseCallback;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class Activity2RateDialogCallback implements AdCloseCallback {
    public final ViewContentActivity2 activity;
    public final Dialog dialog;
    /**
     * Both references are fixed at construction, and the same dialog is shown each time onAdClosed
     * runs.
     */
    public Activity2RateDialogCallback(ViewContentActivity2 a, Dialog d) { activity=a; dialog=d; }
    @Override public void onAdClosed() {
        // Null check lets this run when no progress dialog exists; the reference is cleared either
        // way.
        if (ViewContentActivity2.getExitProgress(activity) != null)
            ViewContentActivity2.getExitProgress(activity).dismiss();
        ViewContentActivity2.setExitProgress(activity, null);
        // Shown only after the progress dialog is dismissed, so the two never overlap.
        dialog.show();
    }
}
