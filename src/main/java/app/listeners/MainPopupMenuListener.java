/*
 * Handles the main screen's popup menu items. Every click, unknown ids included, returns true, so
 * the menu treats it as handled.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.activity.MainActivity2;

/**
 * The main screen's more menu: "More Apps" opens the more_app link, "Rate This App" the store page.
 */
public class MainPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity2 activity;

    public MainPopupMenuListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_moreapp:
                // Reuses MoreAppListener's click logic, passing a null view.
                new MoreAppListener(activity).onClick(null);
                break;
            case R.id.menu_rateapp:
                String appName = activity.getPackageName();
                // Tries the store app's market URI first. If no activity can handle it, it falls
                // back to the web store page for the same package name, taken from the activity's
                // own package.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                }
                break;
        }
        return true;
    }
}
