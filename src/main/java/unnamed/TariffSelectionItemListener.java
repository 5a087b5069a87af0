/*
 * Copies a picked CouponTariff into the fragment's mBuyPassSummary: first its customer profile
 * name, then the tariff itself.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.CouponTariff;

/** A tariff picked in the pass tariff step becomes the summary's tariff and customer profile. */
public final class TariffSelectionItemListener implements HeaderedListAdapter.OnItemClickListener<CouponTariff> {
    public final PassBuyTariffSelectionFragment fragment;

    public TariffSelectionItemListener(PassBuyTariffSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object item) {
        CouponTariff tariff = (CouponTariff) item;
        BuyPassSummary summary = fragment.mBuyPassSummary;
        // A click before the summary exists, or on a null item, changes nothing. An item of any
        // other type fails at the cast above.
        if (summary != null && tariff != null) {
            summary.setSelectedCustomerProfileName(tariff.getCustomerProfileName());
            summary.setSelectedTariff(tariff);
        }
    }
}
