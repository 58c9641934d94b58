/*
 * Click handler that dismisses the dialog and then finishes the viewer activity, so the dialog is
 * closed before its host activity goes away.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class DialogFinishClickListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;
    public final Dialog dialog;

    public DialogFinishClickListener(ViewContentActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
