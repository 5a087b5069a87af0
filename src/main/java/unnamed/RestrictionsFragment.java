/*
 * Fills a list of restrictions from one request. loadContent sets up the adapter and starts the
 * first load through the refresh listener. RestrictionsRssCallback passes the parsed feed, or
 * null, to updateRestrictions, and onDestroyView cancels restrictionsCall if one is set.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.models.restriction.Restriction;
import cz.pelvedex.praguepublictransport.models.restriction.RestrictionRss;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The restrictions tab: the planned restrictions from the PID restrictions feed. A row opens the
 * restriction's page.
 */
public class RestrictionsFragment extends BaseRecyclerFragment {
    public Call<RestrictionRss> restrictionsCall;
    public FeedItemAdapter<Restriction> adapter;

    @Override
    public void loadContent() {
        adapter = new FeedItemAdapter<>(context, new ArrayList<>(), R.layout.item_news, Restriction::getTitle, Restriction::getDate);
        adapter.listener = new CallbackAdapter5(this);
        setupRecyclerView(new LinearLayoutManager(context), adapter);
        setRefreshEnabled(true);
        // Calling onRefresh directly does not show the spinner, so it is turned on first;
        // updateRestrictions turns it off again.
        binding.swipeRefresh.setRefreshing(true);
        getRefreshListener().onRefresh();
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return new PermissionResultCallback(0, this);
    }

    /** Shows the feed's items; null (a failed load) or no items show the empty state. */
    public final void updateRestrictions(RestrictionRss rss) {
        binding.swipeRefresh.setRefreshing(false);
        hideErrorView();
        List<Restriction> items = rss != null && rss.getChannel() != null ? rss.getChannel().getRestrictions() : null;
        if (items == null || items.isEmpty()) {
            adapter.setItems(new ArrayList<>());
            // rss is null after a failed request or a response without a body, and that shows the
            // error icon and text. A feed with no items shows the plain empty state.
            showEmptyState(rss == null ? R.drawable.ic_no_diversions_error : R.drawable.ic_no_diversions,
                    rss == null ? R.string.feed_load_error : R.string.restrictions_empty);
        } else {
            hideProgressView();
            adapter.setItems(items);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled calls end in onFailure, where the callback sees isCanceled and leaves the
        // destroyed view alone.
        if (restrictionsCall != null) {
            restrictionsCall.cancel();
        }
        super.onDestroyView();
    }
}
