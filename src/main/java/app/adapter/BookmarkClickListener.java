package app.adapter;

import android.view.View;

import app.listeners.BookmarkSelectListener;
import app.content.model.ContentItem;

public class BookmarkClickListener implements View.OnClickListener{

    public final BookmarkAdapter.BookmarkViewHolder holder;
    public final ContentItem item;

    public BookmarkClickListener(BookmarkAdapter.BookmarkViewHolder holder, ContentItem item){
        this.holder = holder;
        this.item = item;
    }

    /**
     * A callback that is not a BookmarkSelectListener throws ClassCastException here on the first
     * click.
     */
    @Override
    public void onClick(View view) {
        ((BookmarkSelectListener) holder.adapter.listener).onBookmarkChosen(item);
    }
}
