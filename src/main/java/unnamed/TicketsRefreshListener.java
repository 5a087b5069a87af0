package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;

/** Pull to refresh on TicketsHistoryActivity: the history loads again from its first page. */
public final class TicketsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TicketsHistoryActivity activity;

    public TicketsRefreshListener(TicketsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.paginationListener.resetLoading();
        activity.loadHistory(true);
    }
}
