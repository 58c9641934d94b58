/*
 * OK handler for the page-jump dialog. It treats the seek bar's progress as a one-based page
 * number, passes the zero-based index to the activity, and then dismisses the dialog. Example:
 * progress 5 becomes page index 4.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ViewContentSeekDialogOkListener implements View.OnClickListener {
    public final ViewContentActivity activity;
    public final DiscreteSeekBar seekBar;
    public final Dialog dialog;

    public ViewContentSeekDialogOkListener(ViewContentActivity activity, DiscreteSeekBar seekBar, Dialog dialog) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewContentActivity.notifyPageChanged(activity, seekBar.getProgress() - 1);
        dialog.dismiss();
    }
}
