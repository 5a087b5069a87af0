/*
 * Shows coupon tariffs as a selectable list. Each row's radio button is checked only when its
 * tariff id equals the adapter's selectedTariffId. onCreateViewHolder inflates the adapter's item
 * layout into a CouponViewHolder, and bind fills one row's name and radio state from a
 * CouponTariff.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.CouponTariff;

import java.util.List;

public final class CouponTariffAdapter extends HeaderedListAdapter<CouponTariff> {
    /**
     * Must be non-null whenever a row with data is bound, because bind calls equals on it.
     */
    public Integer selectedTariffId;

    public final class CouponViewHolder extends ItemViewHolder<CouponTariff> {
        public final RadioButton selectedRadio;
        public final TextView tariffName;

        public CouponViewHolder(View view) {
            super(view);
            this.tariffName = (TextView) view.findViewById(ViewIds.tv_selection_name);
            this.selectedRadio = (RadioButton) view.findViewById(ViewIds.rb_selection);
        }

        @Override
        public void bind(CouponTariff data) {
            CouponTariff couponTariff = (CouponTariff) data;
            super.bind(couponTariff);
            CarClick carClick = new CarClick(1, this);
            this.itemView.setOnClickListener(carClick);
            if (couponTariff != null) {
                this.tariffName.setText(couponTariff.getCategorySelectionName());
                CompoundButton radioButton = this.selectedRadio;
                // Detaches the old listener before setChecked, so restoring a recycled row's state
                // does not fire the listener of the tariff it showed before.
                radioButton.setOnCheckedChangeListener(null);
                radioButton.setChecked(CouponTariffAdapter.this.selectedTariffId.equals(couponTariff.getTariffId()));
                radioButton.setOnCheckedChangeListener(new TariffCheckedListener(this, couponTariff));
            }
        }
    }

    public CouponTariffAdapter(Context context, List list, int i) {
        super(context, list, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CouponViewHolder(HeaderedListAdapter.inflateView(viewGroup, this.itemLayout));
    }
}
