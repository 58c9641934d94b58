/*
 * Handles taps on favorite rows by showing the host activity's interstitial with a
 * FavoriteItemAction for the tapped position; that action's onAdClosed opens the item.
 */
package app.content;

import app.adapter.ContentAdapter;
import app.content.model.ContentItem;

public class FavoriteClickListener implements ContentAdapter.OnItemClickListener {

    public final FavoritesFragment fragment;

    public FavoriteClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ContentItem item, int position) {
        FavoritesFragment.getActivityRef(fragment).showInterstitial(new FavoriteItemAction(this, position));
    }
}
