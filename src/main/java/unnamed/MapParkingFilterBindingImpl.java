/*
 * Binds the parking filter screen, taking its views ready-made and passing them to the parent
 * constructor unchanged. A static table assigns the screen's view ids to slots 1 to 14.
 * mDirtyFlags is the only state, guarded by the instance lock: it starts at -1, invalidateAll sets
 * it to 1 and requests a rebind, and executeBindings clears it without changing any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the fragment_map_parking_filter layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class MapParkingFilterBindingImpl extends MapParkingFilterBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 is nonzero, so hasPendingBindings is true from construction until the first
     * executeBindings, even though this constructor never calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        // The ids are the filter's duration and price fields and its type, zone, tower,
        // reservation, access and charging checkboxes, numbered 1 to 14 in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.edt_parking_duration, 1);
        sViewsWithIds.put(ViewIds.edt_parking_price, 2);
        sViewsWithIds.put(ViewIds.chb_type_p_plus_r, 3);
        sViewsWithIds.put(ViewIds.chb_type_k_plus_r, 4);
        sViewsWithIds.put(ViewIds.chb_type_commercial, 5);
        sViewsWithIds.put(ViewIds.chb_type_customer_only, 6);
        sViewsWithIds.put(ViewIds.chb_type_others, 7);
        sViewsWithIds.put(ViewIds.chb_zone_blue, 8);
        sViewsWithIds.put(ViewIds.chb_zone_violet, 9);
        sViewsWithIds.put(ViewIds.chb_zone_orange, 10);
        sViewsWithIds.put(ViewIds.chb_parking_towers, 11);
        sViewsWithIds.put(ViewIds.chb_no_reservation_required, 12);
        sViewsWithIds.put(ViewIds.chb_access_disabled, 13);
        sViewsWithIds.put(ViewIds.chb_access_charging, 14);
    }

    /**
     * Receives the fifteen views already resolved, so no slot array is built or cast here; the
     * argument order must match MapParkingFilterBinding's constructor.
     */
    public MapParkingFilterBindingImpl(DataBindingComponent bindingComponent, View root, RopidSwitchView chargingSwitch, RopidSwitchView disabledSwitch, RopidSwitchView noReservationSwitch, RopidSwitchView towersSwitch, RopidSwitchView commercialSwitch, RopidSwitchView customerOnlySwitch, RopidSwitchView kissAndRideSwitch, RopidSwitchView unknownTagSwitch, RopidSwitchView parkAndRideSwitch, RopidSwitchView residentSwitch, RopidSwitchView visitorSwitch, RopidSwitchView mixedSwitch, RopidEditableSettingView durationSelector, RopidEditableSettingView priceSelector, ScrollView scrollView) {
        super(bindingComponent, root, chargingSwitch, disabledSwitch, noReservationSwitch, towersSwitch, commercialSwitch, customerOnlySwitch, kissAndRideSwitch, unknownTagSwitch, parkAndRideSwitch, residentSwitch, visitorSwitch, mixedSwitch, durationSelector, priceSelector, scrollView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the flag is set and outside the lock, so a binding pass that starts from
        // this request sees the new value.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag completes a pass; a later invalidateAll makes a
        // binding pending again.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
