/*
 * Opens the tapped favorite in ViewContentActivity once the interstitial closes. onAdClosed stores
 * the item as the fragment's selected item and sends it together with every ContentItem in the
 * favorites list as extras. It starts the activity through the fragment's host activity with
 * request code 11.
 */
package app.content;

import android.content.Intent;

import app.main.content.callbacks.AdCloseCallback;
import app.content.constants.IntentKeys;
import app.content.model.ContentItem;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

import java.util.ArrayList;

public class FavoriteItemAction implements AdCloseCallback {

    public final FavoriteClickListener outer;
    /**
     * Index into the favorites list as it was at tap time; it is read only when the ad closes.
     */
    public final int position;

    public FavoriteItemAction(FavoriteClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        FavoritesFragment.setSelectedItem(outer.fragment, (ContentItem) FavoritesFragment.getFavorites(outer.fragment).get(position));
        Intent intent = new Intent(outer.fragment.getActivity(), ViewContentActivity.class);
        intent.putExtra(IntentKeys.EXTRA_CONTENT_ITEM, FavoritesFragment.getSelectedItem(outer.fragment));
        ArrayList<ContentItem> contentItems = new ArrayList<>();
        // Favorites is a list of Object, so only ContentItem entries are copied into the
        // parcelable list extra.
        for (Object contentItem : FavoritesFragment.getFavorites(outer.fragment)) {
            if (contentItem instanceof ContentItem) {
                contentItems.add((ContentItem) contentItem);
            }
        }
        intent.putParcelableArrayListExtra(IntentKeys.EXTRA_CONTENT_LIST, contentItems);
        FavoritesFragment.getActivityRef(outer.fragment).startActivityForResult(intent, 11);
    }
}
