/*
 * Tab click handler for page 0. It moves the pager to page 0, tints getTab1Layout's view on and
 * getTab2Layout's view off, and records 0 as the current tab. A click while page 0 is already
 * current does nothing.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.MainActivity2;

public class MainTabZeroClickListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public MainTabZeroClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity2.getCurrentTab(activity) != 0) {
            MainActivity2.getViewPager(activity).setCurrentItem(0);
            MainActivity2.tintTab(activity, MainActivity2.getTab1Layout(activity), true);
            MainActivity2.tintTab(activity, MainActivity2.getTab2Layout(activity), false);
            MainActivity2.setCurrentTab(activity, 0);
        }
    }
}
