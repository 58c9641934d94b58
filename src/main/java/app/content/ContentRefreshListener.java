/*
 * Swipe-to-refresh handler that reloads the list through ContentListFragment.refresh, which clears
 * the items and runs the load task again.
 */
package app.content;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ContentListFragment fragment;

    public ContentRefreshListener(ContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ContentListFragment.refresh(fragment);
    }
}
