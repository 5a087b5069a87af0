package unnamed;

import cz.pelvedex.praguepublictransport.models.LoadingItem;

/**
 * Action 0 appends a loading row to the tickets history list. Any other action shows the
 * connection results' loading row. The listener must be the matching subclass, or the cast fails.
 */
public final class UiUpdateRunnable implements Runnable {
    public final int action;
    public final EndlessScrollListener listener;

    public UiUpdateRunnable(final EndlessScrollListener listener, final int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final EndlessScrollListener listener = this.listener;
        switch (action) {
            case 0: {
                final HeaderedListAdapter adapter = ((TicketsHistoryScrollListener) listener).activity.adapter;
                adapter.addItem(new LoadingItem());
                return;
            }
            default:
                ((CrwsLoadMoreScrollListener) listener).fragment.adapter.showLoading();
                return;
        }
    }
}
