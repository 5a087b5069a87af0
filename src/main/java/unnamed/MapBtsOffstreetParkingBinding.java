/*
 * Binds the off-street parking sheet. Eight views are found by id into slots 1 to 8 of a nine-slot
 * array, cast, and stored in public final fields. Nothing in the layout is bound to data, so the
 * dirty flag only tracks whether a pass is due. invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings reads it under the same lock. inflate is the entry point from a
 * LayoutInflater.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_offstreet_parking layout.
 */
public final class MapBtsOffstreetParkingBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public final VehicleInfoLayout vehicleInfo;
    public final TextView subtitleView;
    /**
     * Filled from divider_under_vehicle_info, not from a footer id, while divider comes from
     * v_divider_provider.
     */
    public final View footerView;
    public final View divider;
    public final MaterialButton navigateButton;
    public final MaterialButton routeButton;
    /**
     * Filled from btn_provider_info.
     */
    public final MaterialButton detailsButton;
    /**
     * Filled from layout_spot_count.
     */
    public final ParkingZoneInfoLayout capacityView;
    public long mDirtyFlags = -1L;

    static {
        // The slot numbers here are the indexes the constructor reads. Slots 5 to 7 are all
        // MaterialButton, so swapping two of their numbers would assign the wrong button with no
        // cast error.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.v_vehicle_info, 1);
        sViewsWithIds.put(ViewIds.tv_sub_title, 2);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 3);
        sViewsWithIds.put(ViewIds.v_divider_provider, 4);
        sViewsWithIds.put(ViewIds.btn_navigate, 5);
        sViewsWithIds.put(ViewIds.btn_find_route, 6);
        sViewsWithIds.put(ViewIds.btn_provider_info, 7);
        sViewsWithIds.put(ViewIds.layout_spot_count, 8);
    }

    public MapBtsOffstreetParkingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    /**
     * The root LinearLayout in slot 0 only has its tag cleared and gets no field.
     */
    private MapBtsOffstreetParkingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.vehicleInfo = (VehicleInfoLayout) bindings[1];
        this.subtitleView = (TextView) bindings[2];
        this.footerView = (View) bindings[3];
        this.divider = (View) bindings[4];
        this.navigateButton = (MaterialButton) bindings[5];
        this.routeButton = (MaterialButton) bindings[6];
        this.detailsButton = (MaterialButton) bindings[7];
        this.capacityView = (ParkingZoneInfoLayout) bindings[8];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Returns the binding that DataBindingUtil creates while inflating
     * layout_map_bts_offstreet_parking.
     */
    public static MapBtsOffstreetParkingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_map_bts_offstreet_parking, parent, attachToParent);
    }
}
