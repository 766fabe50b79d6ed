// Stand-in for the Intercom SDK (its served version brings Compose, OkHttp 4 and coroutines, which
// this build cannot take), written from this project's callers. Asks for more items when a scroll shows
// one of the last items of the list.
package io.intercom.android.sdk.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {
    /** How many items before the end a scroll may show before more are asked for. */
    private static final int THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private final EndlessScrollListener listener;

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager, EndlessScrollListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        int last = layoutManager.findLastVisibleItemPosition();
        if (total > 0 && last != RecyclerView.NO_POSITION && last >= total - 1 - THRESHOLD) {
            listener.onLoadMore();
        }
    }
}
