/*
 * Action run once the interstitial shown for a sub-list item click has closed or been skipped. It
 * stores the item at the saved position as the selected item and runs the activity's ad-allowed
 * check. It then opens ViewContentActivity for a result with request code 11, passing the selected
 * item and a copy of the source list.
 */
package app.listeners;

import android.content.Intent;

import app.main.content.callbacks.AdCloseCallback;
import app.content.constants.IntentKeys;
import app.content.model.ContentItem;
import com.meltalia.cpnspendidikan.activity.SubListContentActivity;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

import java.util.ArrayList;

public class SubListItemClickAction implements AdCloseCallback {
    public final SubListItemSelectListener owner;
    public final int position;

    public SubListItemClickAction(SubListItemSelectListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        // The item is looked up by position when this runs, not at click time.
        SubListContentActivity.setSelectedItem(owner.activity, SubListContentActivity.getItems(owner.activity).get(position));
        SubListContentActivity.checkAdAllowed(owner.activity);
        Intent intent = new Intent(owner.activity, ViewContentActivity.class);
        intent.putExtra(IntentKeys.EXTRA_CONTENT_ITEM, SubListContentActivity.getSelectedItem(owner.activity));
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
        ArrayList<ContentItem> source = new ArrayList<>(SubListContentActivity.getSourceItems(owner.activity));
        intent.putParcelableArrayListExtra(IntentKeys.EXTRA_CONTENT_LIST, source);
        owner.activity.startActivityForResult(intent, 11);
    }
}
