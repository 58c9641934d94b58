/*
 * Sends the chosen bookmark back to whoever opened the bookmark list. The item's page goes into
 * the result intent under "pdf_page" with RESULT_OK, and then the list activity finishes, which
 * delivers the result to the caller's onActivityResult.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import app.adapter.BookmarkAdapter;
import app.content.model.ContentItem;
import com.meltalia.cpnspendidikan.activity.ListBookmarksActivity;

public class BookmarkSelectListener implements BookmarkAdapter.BookmarkClickCallback {
    public final ListBookmarksActivity activity;

    public BookmarkSelectListener(ListBookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBookmarkChosen(ContentItem item) {
        Intent data = new Intent();
        data.putExtra("pdf_page", item.page);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
