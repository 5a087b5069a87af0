package unnamed;

import com.google.android.gms.tasks.Task;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.search.SearchView;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.OwnCarFilterActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedCarsFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;

/**
 * Shared listener whose meaning depends on `type` and on what `target` is. Each callback casts
 * `target` to the class it expects.
 */
public final class FilterListenerAdapter implements BaseAdvancedFiltersActivity.CheckedChangeCallback, SwipeRefreshLayout.OnRefreshListener, OnApplyWindowInsetsListener, EventListener3 {
    public final int type;
    public final Object target;

    public FilterListenerAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onNavigationCallback(Task task) {
        ((MessagingClient.PendingRequest) this.target).source.d(null);
    }

    @Override
    public void onRefresh() {
        ParkingPurchaseActivity parkingPurchaseActivity = (ParkingPurchaseActivity) this.target;
        // Only reloads prices once a parking is set, so a swipe before that does nothing.
        if (parkingPurchaseActivity.parking != null) {
            parkingPurchaseActivity.loadPriceList(true);
        }
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        switch (this.type) {
            // Type 0 is the own-car filter; any other type is treated as the shared-cars filter.
            case 0:
                OwnCarFilterActivity ownCarFilterActivity = (OwnCarFilterActivity) this.target;
                int i = OwnCarFilterActivity.DEFAULT_MODE;
                ((CarOptionsBindingBase) ownCarFilterActivity.binding).parkingOverlay.setVisibility(checked ? 8 : 0);
                ownCarFilterActivity.changedFilters.setFindParking(checked);
                break;
            default:
                SharedCarsFilterActivity sharedCarsFilterActivity = (SharedCarsFilterActivity) this.target;
                int i2 = SharedCarsFilterActivity.DEFAULT_MODE;
                sharedCarsFilterActivity.changedFilters.setSharedCarsAllowElectric(checked);
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = SearchView.H;
        ((SearchView) this.target).h(windowInsetsCompat);
        // The insets are returned unchanged, so they are not consumed here.
        return windowInsetsCompat;
    }
}
