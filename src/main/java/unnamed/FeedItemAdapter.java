/*
 * Adapts a list of items of any type to feed rows. Two functions supplied by the caller pull a
 * title and a description string from each item, and the view holder passes both through
 * toPlainText into its two text views. The superclass keeps the context, items and row layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Function;

/**
 * Rows of an RSS list (service exceptions, planned restrictions): a title and a second line, both
 * shown as plain text.
 */
public final class FeedItemAdapter<T> extends HeaderedListAdapter<T> {
    public final Function<T, String> titleOf;
    public final Function<T, String> textOf;

    public FeedItemAdapter(Context context, List<T> items, int itemLayout, Function<T, String> titleOf, Function<T, String> textOf) {
        super(context, items, itemLayout);
        this.titleOf = titleOf;
        this.textOf = textOf;
    }

    public final class FeedViewHolder extends ItemViewHolder<T> {
        public final TextView titleView;
        public final TextView textView;

        public FeedViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ViewIds.tv_news_title);
            textView = view.findViewById(ViewIds.tv_news_description);
        }

        @Override
        public void bind(T item) {
            super.bind(item);
            // For a null item neither function is called and both views keep their current text.
            if (item != null) {
                titleView.setText(toPlainText(titleOf.apply(item)));
                textView.setText(toPlainText(textOf.apply(item)));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder is a FeedViewHolder inflated from itemLayout.
        return new FeedViewHolder(inflateView(parent, itemLayout));
    }
}
