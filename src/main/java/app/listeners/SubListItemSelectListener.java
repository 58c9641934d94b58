/*
 * Item click handler for the sub-list. It does not open the item itself. Instead it asks the
 * activity to show an interstitial and passes a SubListItemClickAction for the clicked position to
 * run afterwards.
 */
package app.listeners;

import app.adapter.ContentAdapter;
import app.content.model.ContentItem;
import com.meltalia.cpnspendidikan.activity.SubListContentActivity;

public class SubListItemSelectListener implements ContentAdapter.OnItemClickListener {
    public final SubListContentActivity activity;

    public SubListItemSelectListener(SubListContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ContentItem item, int position) {
        activity.showInterstitial(new SubListItemClickAction(this, position));
    }
}
