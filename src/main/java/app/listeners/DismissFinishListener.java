/*
 * On click it dismisses the dialog and then finishes ViewContentActivity. That order closes the
 * dialog before its activity goes away.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class DismissFinishListener implements View.OnClickListener {
    public final ViewContentActivity activity;
    public final Dialog dialog;
    public DismissFinishListener(ViewContentActivity a, Dialog d) { activity=a; dialog=d; }
    @Override public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
