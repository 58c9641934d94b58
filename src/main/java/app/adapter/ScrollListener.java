/*
 * Marks a ContentAdapter as past its first screen: any scroll state change clears animateAll, so
 * later entry animations use fixed delays.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final ContentAdapter adapter;

    public ScrollListener(ContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        //disable animate all
        adapter.animateAll = false;
    }
}
