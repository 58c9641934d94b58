/*
 * Confirm button for the page-jump dialog: it moves ViewContentActivity2 to the page chosen on the
 * seek bar, then closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class Activity2SeekConfirmListener implements View.OnClickListener {
    public final ViewContentActivity2 activity;
    public final DiscreteSeekBar seekBar;
    public final Dialog dialog;
    public Activity2SeekConfirmListener(ViewContentActivity2 a, DiscreteSeekBar s, Dialog d) { activity=a; seekBar=s; dialog=d; }
    @Override public void onClick(View v) {
        // The seek bar counts pages from one and the viewer from zero, so progress 5 jumps to page
        // index 4.
        ViewContentActivity2.runSetCurrentPage(activity, seekBar.getProgress() - 1);
        dialog.dismiss();
    }
}
