package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down to its last items: onLoadMore gets the
 * number of items shown and true (a scroll asked for it). One request at a time: resetLoading
 * allows the next one once a page has come, endLoading stops asking.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /** How many items before the end the next page is asked for. */
    public static final int VISIBLE_THRESHOLD = 5;

    public final LinearLayoutManager layoutManager;
    public boolean loading = false;
    public boolean ended = false;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int totalItemsCount, boolean fromScroll);

    public final void resetLoading() {
        loading = false;
        ended = false;
    }

    public final void endLoading() {
        loading = false;
        ended = true;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || loading || ended) {
            return;
        }
        int totalItemsCount = layoutManager.getItemCount();
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemsCount) {
            loading = true;
            onLoadMore(totalItemsCount, true);
        }
    }
}
