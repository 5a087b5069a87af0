/*
 * onCreateViewHolder inflates itemLayout for each row, whatever the view type, and wraps it in
 * ShareViewHolder; bind fills the icon and label and sets a click handler that reports the item's
 * intent and adapter position to listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cz.pelvedex.praguepublictransport.models.ShareRouteIntentItem;

/**
 * The route share dialog's grid of apps (item_share_route: icon and name); a tap hands that app's
 * intent to the listener.
 */
public final class ShareRouteAdapter extends HeaderedListAdapter<ShareRouteIntentItem> {
    public interface AdapterListener {
        void onItemClicked(Intent intent, int position);
    }

    /**
     * May stay null; taps are then ignored.
     */
    public AdapterListener listener;

    public final class ShareViewHolder extends BindingViewHolder<ShareRouteIntentItem, IconLabelBinding> {
        public ShareViewHolder(IconLabelBinding binding) {
            super(binding);
        }

        @Override
        public void bind(ShareRouteIntentItem item) {
            super.bind(item);
            binding.icon.setImageDrawable(item.getIcon());
            binding.label.setText(item.getLabel());
            // Set on each bind, replacing the handler of the row's previous item; the position is
            // read at tap time and may be RecyclerView.NO_POSITION if the row was removed
            // meanwhile.
            view.setOnClickListener(v -> {
                if (listener != null) listener.onItemClicked(item.getIntent(), getBindingAdapterPosition());
            });
        }
    }

    public ShareRouteAdapter(Context context, List<ShareRouteIntentItem> items, int itemLayout) {
        super(context, items, itemLayout);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder((IconLabelBinding) inflateBinding(parent, itemLayout));
    }
}
