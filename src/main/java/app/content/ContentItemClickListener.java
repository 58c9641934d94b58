/*
 * Sends a tap on a content row through the host activity's interstitial, handing it a
 * ContentItemAction that carries this listener, the tapped position and the activity.
 */
package app.content;

import app.adapter.ContentAdapter;
import app.content.model.ContentItem;
import app.listeners.BaseAdActivity;

public class ContentItemClickListener implements ContentAdapter.OnItemClickListener {

    public final ContentListFragment fragment;

    public ContentItemClickListener(ContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ContentItem item, int position) {
        // The cast throws ClassCastException unless the fragment's host activity is a
        // BaseAdActivity.
        BaseAdActivity activity = (BaseAdActivity) fragment.getActivity();
        activity.showInterstitial(new ContentItemAction(this, position, activity));
    }
}
