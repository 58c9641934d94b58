/*
 * Dismisses its dialog on any click; the ViewContentActivity passed in is not kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public DialogDismissListener(ViewContentActivity a, Dialog d) { this.dialog=d; }
    @Override public void onClick(View v) { dialog.dismiss(); }
}
