/*
 * Shows the news feed in a list with pull-to-refresh and an empty or error state. onViewCreated
 * sets up the adapter, the list and the refresh control, shows the spinner and starts the first
 * load. loadNews and the swipe gesture both send a new feed request, and a TargetCallback receives
 * its result. onDestroyView cancels any request that is still open.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.activities.WebViewActivity;
import cz.pelvedex.praguepublictransport.api.PidApi;
import cz.pelvedex.praguepublictransport.models.news.News;
import cz.pelvedex.praguepublictransport.models.news.NewsRss;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The More tab's news: the items of the PID news feed, newest first as the feed gives them. A row
 * opens the article.
 */
public class NewsFragment extends ToolbarFragment<NewsBinding> {
    public Call<NewsRss> newsCall;
    public NewsAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public final Integer getTitleResId() {
        return R.string.news_title;
    }

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list starts empty, and onNewsLoaded later replaces its items.
        adapter = new NewsAdapter(context, new ArrayList<>(), R.layout.item_news);
        adapter.listener = (position, item) -> {
            // The listener hands over the item untyped, so it is cast back to News before its
            // title and link go to the web view.
            News news = (News) item;
            startActivity(WebViewActivity.createIntent(context, news.getTitle(), news.getLink()));
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setColorSchemeColors(ColorResources.getBrandColors());
        binding.swipeRefresh.setOnRefreshListener(this::loadNews);
        // Until the first result arrives, the empty state stays hidden and only the spinner shows.
        binding.emptyLayout.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        loadNews();
    }

    public final void loadNews() {
        // A pending request is cancelled before the new one is made, so repeated refreshes keep at
        // most one request open.
        if (newsCall != null) {
            newsCall.cancel();
        }
        newsCall = PidApi.createPidRetrofit().create(PidApi.RestrictionsApi.class).getNewsChannel();
        newsCall.enqueue(new TargetCallback(2, this));
    }

    /** Shows the feed's items; null (a failed load) or no items show the empty state. */
    public final void onNewsLoaded(NewsRss rss) {
        binding.swipeRefresh.setRefreshing(false);
        binding.progressBar.setVisibility(View.GONE);
        // A missing channel counts as no items, not as an error. Only a null rss picks the error
        // image and text, so a feed with no channel shows the plain empty message.
        List<News> items = rss != null && rss.getChannel() != null ? rss.getChannel().getNews() : null;
        if (items == null || items.isEmpty()) {
            adapter.setItems(new ArrayList<>());
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.emptyImage.setImageResource(rss == null ? R.drawable.ic_no_diversions_error : R.drawable.ic_no_diversions);
            binding.emptyText.setText(rss == null ? R.string.feed_load_error : R.string.news_empty);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            adapter.setItems(items);
        }
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before the views go away.
        if (newsCall != null) {
            newsCall.cancel();
        }
        super.onDestroyView();
    }
}
