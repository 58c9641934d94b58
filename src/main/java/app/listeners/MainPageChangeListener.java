/*
 * Keeps the main screen's tab bar in step with swipes. On each page selection it records the
 * position as the current tab. It then tints getTab1Layout's view for page 0 and getTab2Layout's
 * view for any other page, and untints the other one. Scroll callbacks are ignored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.meltalia.cpnspendidikan.activity.MainActivity2;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity2 activity;

    public MainPageChangeListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity2.setCurrentTab(activity, position);
        // Any position other than 0 counts as the second tab; for example, position 1 tints
        // getTab2Layout's view.
        if (position == 0) {
            MainActivity2.tintTab(activity, MainActivity2.getTab1Layout(activity), true);
            MainActivity2.tintTab(activity, MainActivity2.getTab2Layout(activity), false);
        } else {
            MainActivity2.tintTab(activity, MainActivity2.getTab1Layout(activity), false);
            MainActivity2.tintTab(activity, MainActivity2.getTab2Layout(activity), true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
