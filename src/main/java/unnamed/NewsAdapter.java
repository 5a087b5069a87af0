/*
 * Shows News items in a RecyclerView through HeaderedListAdapter. onCreateViewHolder inflates the
 * adapter's item layout and stores its title and description TextViews on a new NewsViewHolder.
 * That holder's bind then fills them with each item's text run through toPlainText.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.news.News;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.news.News;

import java.util.List;

public final class NewsAdapter extends HeaderedListAdapter<News> {
    public NewsAdapter(Context context, List<News> list, int cellViewLayout) {
        super(context, list, cellViewLayout);
    }

    public final class NewsViewHolder extends ItemViewHolder<News> {
        public TextView descriptionView;
        public TextView titleView;

        public NewsViewHolder(HeaderedListAdapter adapter, View itemView) {
            // ItemViewHolder is an inner class of HeaderedListAdapter, so its constructor needs
            // the qualified adapter.super call to supply the enclosing instance.
            adapter.super(itemView);
        }

        @Override
        public final void bind(News item) {
            super.bind(item);
            // A null item leaves the recycled views showing their earlier text.
            if (item != null) {
                this.titleView.setText(toPlainText(item.getTitle()));
                this.descriptionView.setText(toPlainText(item.getDescription()));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = HeaderedListAdapter.inflateView(parent, this.itemLayout);
        NewsViewHolder holder = new NewsViewHolder(this, itemView);
        holder.titleView = (TextView) itemView.findViewById(ViewIds.tv_news_title);
        holder.descriptionView = (TextView) itemView.findViewById(ViewIds.tv_news_description);
        return holder;
    }
}
