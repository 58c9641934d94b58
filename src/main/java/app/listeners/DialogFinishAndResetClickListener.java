/*
 * Click handler that dismisses the dialog and then runs the viewer's back action. If a download is
 * in progress, it is first marked as cancelled. The cancel flag is set only while downloading, and
 * always before the back action runs.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class DialogFinishAndResetClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;
    public final Dialog dialog;

    public DialogFinishAndResetClickListener(ViewContentActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (ViewContentActivity2.isDownloading(activity)) {
            ViewContentActivity2.setCancelled(activity, true);
        }
        ViewContentActivity2.runHandleBackAction(activity);
    }
}
