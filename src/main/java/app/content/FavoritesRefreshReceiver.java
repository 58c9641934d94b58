/*
 * Reloads the favorites fragment when its refresh broadcast arrives. It reads every favorite from
 * the database, replaces the fragment's list contents, reassigns the cycling icons, then rebuilds
 * the adapter and empty-state views.
 */
package app.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class FavoritesRefreshReceiver extends BroadcastReceiver {

    public final FavoritesFragment fragment;

    public FavoritesRefreshReceiver(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<Object> all = FavoritesFragment.getDbHelper(fragment).getAllFavorites();
        // Clear plus addAll keeps the same list object that FavoriteItemAction reads.
        FavoritesFragment.getFavorites(fragment).clear();
        FavoritesFragment.getFavorites(fragment).addAll(all);
        FavoritesFragment.refreshIcons(fragment);
        FavoritesFragment.reloadFavorites(fragment);
    }
}
