/*
 * RecyclerView adapter base over a nullable mutable item list, with holders for headers, text
 * buttons, plain views and data-binding layouts. Every holder extends the inner ItemViewHolder.
 * Its bind stores the item and makes the whole row clickable, and clicks are range-checked before
 * going to the adapter's listener with the position and item. The mutation methods accept a null
 * list and create one when needed. Each reports its change to RecyclerView either as an exact
 * range or as a full refresh. Subclasses supply onCreateViewHolder.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.TextButton;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderedListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Receives row clicks; while null, clicks are ignored.
     */
    public OnItemClickListener<T> listener;
    /**
     * May be null until the first insert; the count and item lookups treat null as an empty list.
     */
    public List<T> items;
    public final int itemLayout;

    public final class TextButtonViewHolder extends ItemViewHolder<TextButton> {
        public RelativeLayout buttonView;
        public TextView titleView;

        public TextButtonViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(TextButton textButton) {
            super.bind(textButton);
            // super.bind made the whole row clickable; clearing that here leaves the inner button
            // as the only thing that responds.
            this.view.setOnClickListener(null);
            if (textButton != null) {
                titleView.setText(textButton.getText());
                buttonView.setOnClickListener(textButton.getOnClickListener());
            }
        }
    }

    public final class HeaderViewHolder extends ItemViewHolder<Header> {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(Header header) {
            super.bind(header);
            // Headers are not clickable: the row click handler installed by super.bind is removed
            // again.
            this.view.setOnClickListener(null);
            if (header != null) {
                titleView.setText(header.getTitle());
            }
        }
    }

    public interface OnItemClickListener<T> {
        /**
         * Called with the adapter position of the clicked row and the item at that position.
         */
        void onItemClick(int position, Object obj);
    }

    public final class SimpleViewHolder extends ItemViewHolder {
        public SimpleViewHolder(View view) {
            super(view);
        }
    }

    public HeaderedListAdapter(Context context, List<T> items, int itemLayout) {
        this.context = context;
        this.items = items;
        this.itemLayout = itemLayout;
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches row views itself.
     */
    public static ViewDataBinding inflateBinding(ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return DataBindingUtil.inflate(inflater, layoutId, parent, false, null);
    }

    public static View inflateView(ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public final int getItemCount() {
        List<T> list = this.items;
        return list != null ? list.size() : 0;
    }

    /**
     * The cast assumes every holder the subclass creates extends ItemViewHolder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemViewHolder) viewHolder).bind(getItem(position));
    }

    public final void addItem(ListItem item) {
        // The count is read before the list is created, so on a null list the item goes to index
        // 0. For example, with 3 items it is inserted at index 3 and reported as a one-item insert
        // at 3.
        int iA = getItemCount();
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        List<T> list = this.items;
        list.add(iA, (T) item);
        notifyItemRangeInserted(iA, 1);
    }

    public final void insertItems(int position, List items, boolean withNotify) {
        // A null argument empties the current list instead of inserting anything.
        if (items != null) {
            List<T> list = this.items;
            if (list == null) {
                // With no list yet, setItems creates one and comes back here. That path always
                // ends in a full data-set refresh, whatever withNotify was.
                setItems(items);
                return;
            }
            list.addAll(position, items);
            // With withNotify true, only the inserted range is reported: 2 items at position 5
            // become an insert covering 5 and 6. With false, the whole data set is refreshed.
            if (withNotify) {
                int size = items.size();
                notifyItemRangeInserted(position, size);
                return;
            } else {
                notifyDataSetChanged();
                return;
            }
        }
        List<T> list2 = this.items;
        if (list2 != null) {
            list2.clear();
        }
    }

    public final void addAll(List<? extends T> items, boolean withNotify) {
        // Appends at the current end. A null list counts as size 0, so the insert starts at index
        // 0.
        int size;
        List<T> list = this.items;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        insertItems(size, items, withNotify);
    }

    /**
     * Does nothing when there is no list; otherwise it empties the list and refreshes everything.
     */
    public void clear() {
        List<T> list = this.items;
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null only when there is no list. An out-of-range position on an existing list throws
     * from List.get.
     */
    public final T getItem(int position) {
        List<T> list = this.items;
        if (list == null) {
            return null;
        }
        return list.get(position);
    }

    public final HeaderViewHolder createHeaderHolder(ViewGroup parent) {
        // Inflates the shared header layout and finds its title view; the holder is then bound
        // like any other row.
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(inflateView(parent, LayoutRes.item_header));
        headerViewHolder.titleView = (TextView) headerViewHolder.view.findViewById(ViewIds.tv_header_title);
        return headerViewHolder;
    }

    public final void removeAt(int position) {
        List<T> list = this.items;
        // Negative positions are ignored. This covers the -1 that remove passes on when indexOf
        // does not find the item.
        if (list == null || list.isEmpty() || position < 0) {
            return;
        }
        List<T> list2 = this.items;
        list2.remove(position);
        notifyItemRangeRemoved(position, 1);
    }

    public final void remove(T item) {
        List<T> list = this.items;
        if (list != null && !list.isEmpty()) {
            removeAt(this.items.indexOf(item));
        }
    }

    /**
     * Replaces the contents and, since withNotify is false, finishes with a full refresh.
     */
    public void setItems(List<? extends T> items) {
        replaceItems(items, false);
    }

    public final void replaceItems(List<? extends T> items, boolean withNotify) {
        // The old rows are reported removed as one range before the new items are appended. For
        // example, 4 old and 2 new items with withNotify true give a removal of positions 0 to 3,
        // then an insert of 0 to 1.
        List<T> list = this.items;
        if (list != null) {
            int size = list.size();
            List<T> list2 = this.items;
            list2.clear();
            notifyItemRangeRemoved(0, size);
        } else {
            // Creating the list here means addAll inserts directly instead of going through
            // setItems again.
            this.items = new ArrayList<>();
        }
        addAll(items, withNotify);
    }

    public class BindingViewHolder<D, V extends ViewDataBinding> extends ItemViewHolder<D> {
        /**
         * Keeps the binding; the holder's row view is the binding's root.
         */
        public final V binding;

        public BindingViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ItemViewHolder<D> extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The same view as itemView; it receives the row click handler in bind.
         */
        public final View view;
        public D data;

        /**
         * Parses HTML in legacy mode on API 24 and later, and with the single-argument form before
         * that; null input gives null.
         */
        public static Spanned toSpanned(String str) {
            if (str != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
                }
                return Html.fromHtml(str);
            }
            return null;
        }

        /**
         * Like toSpanned but returns plain text, and an empty string for null input.
         */
        public static String toPlainText(String str) {
            return str != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY).toString() : Html.fromHtml(str).toString() : "";
        }

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
        }

        @Override
        public final void onClick(View v) {
            // A click after the row has left the adapter can report a negative position. Negative
            // positions and positions at or past the list end are ignored.
            int position = getAdapterPosition();
            if (position >= 0 && getAdapterPosition() < HeaderedListAdapter.this.items.size()) {
                OnItemClickListener<T> onItemClickListener = HeaderedListAdapter.this.listener;
                if (onItemClickListener != null) {
                    T item = HeaderedListAdapter.this.getItem(getAdapterPosition());
                    onItemClickListener.onItemClick(getAdapterPosition(), item);
                }
            }
        }

        public void bind(D data) {
            // Header and text-button holders call this first and then remove the row click handler
            // it sets.
            this.data = data;
            this.view.setOnClickListener(this);
        }

        public final int getColor(int colorResId) {
            return ContextCompat.getColor(HeaderedListAdapter.this.context, colorResId);
        }

        public final String getString(int stringResId) {
            return HeaderedListAdapter.this.context.getString(stringResId);
        }

        public final int getDimensionPixelSize(int dimensionResId) {
            return HeaderedListAdapter.this.context.getResources().getDimensionPixelSize(dimensionResId);
        }

        public final Drawable getDrawable(int drawableResId) {
            return ContextCompat.getDrawable(HeaderedListAdapter.this.context, drawableResId);
        }

        public final String getStringRes(int stringId) {
            return HeaderedListAdapter.this.context.getString(stringId);
        }

        /**
         * Uses args as the format arguments of the string resource.
         */
        public final String getFormattedString(int stringId, Object... args) {
            return HeaderedListAdapter.this.context.getString(stringId, args);
        }
    }
}
