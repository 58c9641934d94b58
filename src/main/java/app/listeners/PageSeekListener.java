/*
 * Updates a label with the seek bar's value while the user drags; the touch start and stop events
 * do nothing.
 */
package app.listeners;

import android.widget.TextView;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PageSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final TextView label;
    public PageSeekListener(ViewContentActivity a, TextView t) { this.label=t; }
    /**
     * The value is shown unchanged with a prefix: value 3 shows "Page : 3", and the from-user flag
     * is ignored.
     */
    @Override public void onProgressChanged(DiscreteSeekBar s, int v, boolean f) { label.setText("Page : " + v); }
    @Override public void onStartTrackingTouch(DiscreteSeekBar s) {}
    @Override public void onStopTrackingTouch(DiscreteSeekBar s) {}
}
