/*
 * Tab click handler for page 1. It moves the pager to page 1, tints getTab2Layout's view on and
 * getTab1Layout's view off, and records 1 as the current tab. A click while page 1 is already
 * current does nothing.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.MainActivity2;

public class MainTabOneClickListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public MainTabOneClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity2.getCurrentTab(activity) != 1) {
            MainActivity2.getViewPager(activity).setCurrentItem(1);
            MainActivity2.tintTab(activity, MainActivity2.getTab2Layout(activity), true);
            MainActivity2.tintTab(activity, MainActivity2.getTab1Layout(activity), false);
            MainActivity2.setCurrentTab(activity, 1);
        }
    }
}
