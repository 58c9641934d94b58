/*
 * Popup menu listener that hands every selected item to ViewContentActivity2's menu handler.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ViewContentActivity2 activity;
    public PopupMenuItemListener(ViewContentActivity2 a) { activity=a; }
    @Override public boolean onMenuItemClick(MenuItem menuItem) {
        ViewContentActivity2.runHandleMenuItem(activity, menuItem);
        // Returns true for every item, marking the click as handled whatever the item was.
        return true;
    }
}
