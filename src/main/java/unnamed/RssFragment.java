package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.models.exception.Exception;
import cz.pelvedex.praguepublictransport.models.exception.ExceptionRss;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * The exceptions tab: the current service exceptions from the PID exceptions feed. A row opens
 * the exception's page.
 */
public class RssFragment extends BaseRecyclerFragment {
    public Call<ExceptionRss> exceptionsCall;
    public FeedItemAdapter<Exception> adapter;

    @Override
    public void loadContent() {
        adapter = new FeedItemAdapter<>(context, new ArrayList<>(), R.layout.item_news, Exception::getTitle,
                e -> PragueDateUtilsKt.formatDate(pubDate(e.getPubDate()), "d. M. yyyy", e.getPubDate()));
        adapter.listener = new ActionCallbackDispatcher(0, this);
        setupRecyclerView(new LinearLayoutManager(context), adapter);
        setRefreshEnabled(true);
        binding.swipeRefresh.setRefreshing(true);
        getRefreshListener().onRefresh();
    }

    /** The feed's date ("Wed, 16 Dec 2026 00:00:00 +0100", RFC 1123 in English), or null where it has none or another form. */
    public static Date pubDate(String text) {
        try {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return new ControllerCallback(0, this);
    }

    /** Shows the feed's items; null (a failed load) or no items show the empty state. */
    public final void updateRss(ExceptionRss rss) {
        binding.swipeRefresh.setRefreshing(false);
        hideErrorView();
        List<Exception> items = rss != null && rss.getChannel() != null ? rss.getChannel().getExceptions() : null;
        if (items == null || items.isEmpty()) {
            adapter.setItems(new ArrayList<>());
            showEmptyState(rss == null ? R.drawable.ic_no_diversions_error : R.drawable.ic_no_diversions,
                    rss == null ? R.string.feed_load_error : R.string.exceptions_empty);
        } else {
            hideProgressView();
            adapter.setItems(items);
        }
    }

    @Override
    public void onDestroyView() {
        if (exceptionsCall != null) {
            exceptionsCall.cancel();
        }
        super.onDestroyView();
    }
}
