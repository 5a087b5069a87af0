/*
 * Handles a check toggle on a coupon row. When the row's tariff is not the adapter's selected one,
 * it finds the old selection's index and moves the selection to this tariff. It then refreshes the
 * old row and reports this row to the adapter's click listener. Toggling the tariff that is
 * already selected does nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.models.CouponTariff;

import java.util.List;

public final class TariffCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CouponTariffAdapter.CouponViewHolder holder;
    public final CouponTariff tariff;

    public TariffCheckedListener(
            final CouponTariffAdapter.CouponViewHolder viewHolder,
            final CouponTariff couponTariff
    ) {
        holder = viewHolder;
        tariff = couponTariff;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final var viewHolder = holder;
        final var tariffAdapter = (CouponTariffAdapter) viewHolder.getBindingAdapter();
        // selectedTariffId must be non-null, because equals is called on it.
        if (!tariffAdapter.selectedTariffId.equals(tariff.getTariffId())) {
            // If items is null or the old id is not found, n stays 0, so row 0 is the one
            // refreshed.
            var n = 0;
            final List<CouponTariff> list = tariffAdapter.items;
            if (list != null) {
                for (int i = 0; i < tariffAdapter.items.size(); ++i)
                    if (tariffAdapter.selectedTariffId.equals((tariffAdapter.items.get(i)).getTariffId())) {
                        n = i;
                        break;
                    }
            }
            tariffAdapter.selectedTariffId = tariff.getTariffId();
            // Only the previously selected row is notified, with payload FALSE; the newly checked
            // row is not notified here.
            tariffAdapter.notifyItemRangeChanged(n, 1, Boolean.FALSE);
            // The position check keeps getItem within range; a holder that reports a negative
            // position skips the callback.
            if (viewHolder.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < tariffAdapter.items.size()) {
                final var onItemClickListener = tariffAdapter.listener;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(
                            viewHolder.getAdapterPosition(),
                            (CouponTariff) tariffAdapter.getItem(viewHolder.getAdapterPosition())
                    );
                }
            }
        }
    }
}
