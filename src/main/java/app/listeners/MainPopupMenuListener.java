package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.meltalia.cpnspendidikan.activity.MainActivity2;

/**
 * Marks every menu item click as handled without acting on it.
 */
public class MainPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public MainPopupMenuListener(MainActivity2 activity) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning true consumes the click.
        return true;
    }
}
