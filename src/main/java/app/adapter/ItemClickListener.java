/*
 * Handles a tap on a content card by reading the adapter's current itemClickListener through the
 * holder and passing it the item and position captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.content.model.ContentItem;

public class ItemClickListener implements View.OnClickListener {
    public final ContentAdapter.ContentViewHolder holder;
    public final ContentItem item;
    public final int position;

    public ItemClickListener(ContentAdapter.ContentViewHolder holder, ContentItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ContentAdapter.OnItemClickListener listener = holder.adapter.itemClickListener;
        // Taps are ignored while no listener is set.
        if (listener != null) listener.onItemClick(item, position);
    }
}
