/*
 * Acts both as a checked-change callback for advanced filter screens and as a pull-to-refresh
 * listener for the parking purchase screen, and target is cast to match. For the checkbox, type 0
 * means the own-car filter screen, where the switch sets the parking overlay and the find-parking
 * flag. Any other type means the shared-cars screen, where it sets the electric-cars flag. Refresh
 * ignores type.
 */
package unnamed;


import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedCarsFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;

public final class FilterListenerAdapter implements BaseAdvancedFiltersActivity.CheckedChangeCallback, SwipeRefreshLayout.OnRefreshListener {
    public final int type;
    public final Object target;

    public FilterListenerAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ParkingPurchaseActivity parkingPurchaseActivity = (ParkingPurchaseActivity) this.target;
        // Without a selected parking there is no price list to reload, so the refresh does
        // nothing.
        if (parkingPurchaseActivity.parking != null) {
            parkingPurchaseActivity.loadPriceList(true);
        }
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        switch (this.type) {
            case 0:
                OwnCarFilterActivity ownCarFilterActivity = (OwnCarFilterActivity) this.target;
                int i = OwnCarFilterActivity.DEFAULT_MODE;
                // The overlay is visible exactly when the box is unchecked.
                ownCarFilterActivity.binding.parkingOverlay.setVisibility(checked ? View.GONE : View.VISIBLE);
                ownCarFilterActivity.changedFilters.setFindParking(checked);
                break;
            default:
                SharedCarsFilterActivity sharedCarsFilterActivity = (SharedCarsFilterActivity) this.target;
                int i2 = SharedCarsFilterActivity.DEFAULT_MODE;
                sharedCarsFilterActivity.changedFilters.setSharedCarsAllowElectric(checked);
                break;
        }
    }
}
