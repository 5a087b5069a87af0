/*
 * Data-binding class for a layout of four RopidSwitchView toggles, each paired with a LinearLayout
 * of providers. It binds no variables, so a dirty flag is its only state. invalidateAll marks the
 * binding dirty and requests a rebind, hasPendingBindings reports that flag, and executeBindings
 * clears it without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public final class BikeScooterCarToggleBinding extends FragmentMapSharedVehiclesFilterBinding {

    /**
     * Maps each view resource id to a slot index from 1 to 8, alternating switch and provider list
     * for bikes, scooters, motorcycles and cars.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.chb_show_bikes, 1);
        sViewsWithIds.put(ViewIds.ll_bikes_providers, 2);
        sViewsWithIds.put(ViewIds.chb_show_scooters, 3);
        sViewsWithIds.put(ViewIds.ll_scooters_providers, 4);
        sViewsWithIds.put(ViewIds.chb_show_motorcycles, 5);
        sViewsWithIds.put(ViewIds.ll_motorcycles_providers, 6);
        sViewsWithIds.put(ViewIds.chb_show_cars, 7);
        sViewsWithIds.put(ViewIds.ll_cars_providers, 8);
    }
    /**
     * Nonzero while a rebind is pending; it is read and written only while holding the lock on
     * this.
     */
    public long mDirtyFlags;

    public BikeScooterCarToggleBinding(DataBindingComponent bindingComponent, View root, RopidSwitchView chbShowBikes, RopidSwitchView chbShowScooters, RopidSwitchView chbShowMotorcycles, RopidSwitchView chbShowCars, LinearLayout llBikesProviders, LinearLayout llScootersProviders, LinearLayout llMotorcyclesProviders, LinearLayout llCarsProviders) {
        super(bindingComponent, root, chbShowBikes, chbShowScooters, chbShowMotorcycles, chbShowCars, llBikesProviders, llScootersProviders, llMotorcyclesProviders, llCarsProviders);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no binding expressions, so executing just marks everything clean.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
