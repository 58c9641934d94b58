/*
 * Forwards a tap on a bookmark row to the adapter's BookmarkClickCallback, passing the item
 * captured at bind time and reaching the adapter through the holder.
 */
package app.adapter;

import android.view.View;

import app.content.model.ContentItem;

public class BookmarkClickListener implements View.OnClickListener{

    public final BookmarkAdapter.BookmarkViewHolder holder;
    public final ContentItem item;

    public BookmarkClickListener(BookmarkAdapter.BookmarkViewHolder holder, ContentItem item){
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listener.onBookmarkChosen(item);
    }
}
