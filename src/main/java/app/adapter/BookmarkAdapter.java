/*
 * Shows bookmarked ContentItem entries in a RecyclerView, one row per item with its title and a
 * one-based page label. Each bind attaches a BookmarkClickListener that holds the row's holder and
 * item. The holder keeps a reference back to this adapter, so the listener reaches the adapter's
 * BookmarkClickCallback and passes the chosen item to it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltalia.cpnspendidikan.R;

import app.strings.StringUtils;
import app.content.model.ContentItem;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, not copied, so changes to it must be
     * followed by the usual RecyclerView notify calls.
     */
    public List<ContentItem> items;

    public BookmarkClickCallback listener;

    public BookmarkAdapter(List<ContentItem> items,
                           BookmarkClickCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates BookmarkViewHolder instances, so this cast holds for
        // every row.
        BookmarkViewHolder vh = (BookmarkViewHolder) holder;
        ContentItem item = items.get(position);
        vh.titleView.setText(item.title);
        // The stored page is zero-based: page 0 is shown as "page 1".
        vh.pageView.setText(StringUtils.newBuilderWith("page ").append(item.page + 1).toString());
        // A new listener is made on each bind, so a recycled holder reports the item it currently
        // shows.
        vh.layoutMain.setOnClickListener(new BookmarkClickListener(vh, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bookmark, parent, false);
        BookmarkViewHolder holder = new BookmarkViewHolder(view);
        return holder;
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, reachable from the click listener class
        final BookmarkAdapter adapter = BookmarkAdapter.this;
        public LinearLayout layoutMain;
        public TextView titleView, pageView;
        public BookmarkViewHolder(View view) {
            super(view);

            layoutMain = view.findViewById(R.id.layoutmain);
            titleView = view.findViewById(R.id.tvTitle);
            pageView = view.findViewById(R.id.tvPage);


        }
    }

    /**
     * Implemented by the screen that hosts the list; it receives the item of the tapped row.
     */
    public interface BookmarkClickCallback {
        void onBookmarkChosen(ContentItem item);
    }

}
