/*
 * Ad-close step for ViewContentActivity. It dismisses and drops the activity's progress dialog,
 * then shows the dialog passed in, so the progress never stays visible beneath it.
 */
package app.listeners;

import android.app.Dialog;

import app.main.content.callbacks.AdCloseCallback;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

/**
 * After the ad closes or is skipped, clears the progress dialog and then shows the held dialog.
 */
public class ViewContentExitDialogCallback implements AdCloseCallback {
    public final ViewContentActivity activity;
    public final Dialog dialog;

    public ViewContentExitDialogCallback(ViewContentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        // The null check allows proceed to run when no progress dialog was ever set.
        if (ViewContentActivity.getProgressDialog(activity) != null) {
            ViewContentActivity.getProgressDialog(activity).dismiss();
        }
        // Cleared even when it was already null, so later checks never find a dismissed dialog.
        ViewContentActivity.setProgressDialog(activity, null);
        dialog.show();
    }
}
