/*
 * Click handler for a ViewContentActivity dialog button. It closes the dialog, flags any running
 * download as cancelled, then runs the activity's back handling through its static helpers.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class DismissCancelDownloadListener implements View.OnClickListener {
    public final ViewContentActivity activity;
    public final Dialog dialog;
    public DismissCancelDownloadListener(ViewContentActivity a, Dialog d) { activity=a; dialog=d; }
    @Override public void onClick(View v) {
        dialog.dismiss();
        // Marks a running download as cancelled before back handling runs, so it already sees the
        // flag.
        if (ViewContentActivity.isDownloading(activity)) ViewContentActivity.setCancelled(activity, true);
        ViewContentActivity.handleBack(activity);
    }
}
