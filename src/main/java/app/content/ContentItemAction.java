/*
 * Holds a tapped row's position until the ad flow calls onAdClosed, then either opens that row
 * through ContentListFragment or starts SubListContentActivity for it. The fragment, position and
 * activity are all fixed at construction. The repository size and the fragment's mode and category
 * are read only when the ad closes, not when the row was tapped.
 */
package app.content;

import android.content.Intent;

import app.main.content.callbacks.AdCloseCallback;
import app.content.constants.IntentKeys;
import app.content.data.ContentRepository;
import app.content.model.ContentItem;
import app.listeners.BaseAdActivity;

import com.meltalia.cpnspendidikan.activity.SubListContentActivity;

/**
 * Runs once the ad shown before navigation is closed, using the position captured at click time.
 */
public class ContentItemAction implements AdCloseCallback {

    /**
     * Its fragment supplies the list mode, the category index, the item list and the target of
     * openItem.
     */
    public final ContentItemClickListener parent;
    public final int position;
    /**
     * The activity that starts the sub-list screen and receives its result.
     */
    public final BaseAdActivity activity;

    public ContentItemAction(ContentItemClickListener parent, int position, BaseAdActivity activity) {
        this.parent = parent;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // With exactly one repository record, or in sub-list mode, the item opens directly.
        // Otherwise the special category also opens directly, and every other category opens a
        // sub-list screen by title.
        if (ContentRepository.getInstance().records.size() != 1 && !ContentListFragment.isSubListMode(parent.fragment)) {
            if (ContentListFragment.getCategoryIndex(parent.fragment) == IntentKeys.SPECIAL_CATEGORY) {
                ContentListFragment.openItem(parent.fragment, position);
                return;
            }
            // position indexes the fragment's item list, and the cast requires that entry to be a
            // ContentItem rather than another row type.
            ContentItem item = (ContentItem) ContentListFragment.getItems(parent.fragment).get(position);
            // Only the title is passed on; SubListContentActivity keeps the repository items whose
            // name equals it.
            Intent intent = new Intent(parent.fragment.getActivity(), SubListContentActivity.class);
            intent.putExtra(IntentKeys.EXTRA_TITLE, item.title);
            // Request code 11 is the same one used by the other content screens.
            activity.startActivityForResult(intent, 11);
        } else {
            ContentListFragment.openItem(parent.fragment, position);
        }
    }
}
