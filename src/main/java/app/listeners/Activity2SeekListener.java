/*
 * Mirrors the seek bar value into a text label while the user drags; the touch start and stop
 * events do nothing.
 */
package app.listeners;

import android.widget.TextView;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class Activity2SeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final TextView label;
    public Activity2SeekListener(ViewContentActivity2 a, TextView t) { this.label=t; }
    /**
     * Shows the raw value, so 7 appears as "7". It updates on every change, whether the user or
     * code moved the bar.
     */
    @Override public void onProgressChanged(DiscreteSeekBar s, int v, boolean f) { label.setText(String.valueOf(v)); }
    @Override public void onStartTrackingTouch(DiscreteSeekBar s) {}
    @Override public void onStopTrackingTouch(DiscreteSeekBar s) {}
}
