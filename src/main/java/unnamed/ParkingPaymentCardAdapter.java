/*
 * RecyclerView adapter for the payment-card filter list. View type 1 is a card row and view type 2
 * is a loading indicator. A card row shows the card's name, taken from the matching favourite card
 * in parkingUser when there is one, and a switch showing whether the card is selected. A tap on
 * the row is forwarded to the switch.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.LoadingItem;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterPaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.List;

public final class ParkingPaymentCardAdapter extends HeaderedListAdapter<ListItem> {
    /**
     * Read on each bind; null, or no favourites, leaves every card with its own name.
     */
    public ParkingUser parkingUser;

    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PaymentCardViewHolder(HeaderedListAdapter.inflateView(parent, itemLayout));
        } else if (viewType == 2) {
            return new HeaderedListAdapter.SimpleViewHolder(HeaderedListAdapter.inflateView(parent, LayoutRes.item_loading));
        } else {
            // Any view type other than 1 or 2 gets no holder.
            return null;
        }
    }

    public final class PaymentCardViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<ParkingInvoiceFilterPaymentCard> {
        public final TextView titleView;
        public final SwitchCompat switchView;
        public final RelativeLayout rowView;

        public PaymentCardViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(ViewIds.tv_parking_filter_option_title);
            this.switchView = itemView.findViewById(ViewIds.sw_parking_filter_option);
            this.rowView = itemView.findViewById(ViewIds.rl_parking_filter_option);
        }

        @Override
        public final void bind(ParkingInvoiceFilterPaymentCard data) {
            ParkingUser parkingUser1 = ParkingPaymentCardAdapter.this.parkingUser;
            super.bind(data);
            // With null data nothing is set, so a recycled row keeps what it last showed.
            if (data != null) {
                PaymentCard paymentCard = data.paymentCard;
                String name = paymentCard.getNameForView();
                if (!(parkingUser1 == null || parkingUser1.getFavoritePaymentCards() == null)) {
                    // The loop does not stop at the first match, so the last matching favourite
                    // decides the name.
                    for (PaymentCard favoritePaymentCard : parkingUser1.getFavoritePaymentCards()) {
                        if (favoritePaymentCard.isSame(paymentCard)) {
                            name = favoritePaymentCard.getNameForView();
                        }
                    }
                }
                this.titleView.setText(name);
                boolean selected = data.selected;
                this.switchView.setChecked(selected);
                this.switchView.setOnClickListener(new MultiActionClickListener2(4, data));
                // performClick toggles the switch and runs its click listener, so tapping the row
                // behaves like tapping the switch.
                this.rowView.setOnClickListener(v -> this.switchView.performClick());
            }
        }
    }

    /**
     * Searches from the end and removes only the last LoadingItem found. A null or empty list, or
     * one without a loading item, is left alone.
     */
    public final void removeLoadingItem() {
        List<ListItem> list = this.items;
        if (list != null && !list.isEmpty()) {
            for (int i = this.items.size() - 1; i >= 0; i--) {
                if (this.items.get(i) instanceof LoadingItem) {
                    removeAt(i);
                    return;
                }
            }
        }
    }

    public ParkingPaymentCardAdapter(Context context, List<ListItem> list, int layoutId) {
        super(context, list, layoutId);
    }
}
