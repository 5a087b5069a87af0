/*
 * Binds the parking tower sheet. Twenty views are found by id into slots 1 to 20 of a 21-slot
 * array and passed in that order to the superclass constructor. The layout has no includes and no
 * bound expressions, so executeBindings only clears the dirty flag that construction and
 * invalidateAll set. hasPendingBindings reports that flag under the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_parking_tower layout.
 */
public final class MapBtsParkingTowerBinding extends BottomSheetParkingTowerBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slots 15 to 19 are all ParkingZoneInfoLayout and slots 3 to 7 are all MaterialButton.
        // Renumbering within either run hands the superclass the wrong view without any
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tv_title, 1);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 2);
        sViewsWithIds.put(ViewIds.btn_pay, 3);
        sViewsWithIds.put(ViewIds.btn_contact, 4);
        sViewsWithIds.put(ViewIds.btn_info, 5);
        sViewsWithIds.put(ViewIds.btn_navigate, 6);
        sViewsWithIds.put(ViewIds.btn_operating_rules, 7);
        sViewsWithIds.put(ViewIds.iv_provider_logo, 8);
        sViewsWithIds.put(ViewIds.iv_city_logo, 9);
        sViewsWithIds.put(ViewIds.tv_city_name, 10);
        sViewsWithIds.put(ViewIds.iv_info_layout, 11);
        sViewsWithIds.put(ViewIds.layout_warning, 12);
        sViewsWithIds.put(ViewIds.iv_warning, 13);
        sViewsWithIds.put(ViewIds.tv_warning, 14);
        sViewsWithIds.put(ViewIds.layout_price, 15);
        sViewsWithIds.put(ViewIds.layout_available_spots, 16);
        sViewsWithIds.put(ViewIds.layout_available_spots_children, 17);
        sViewsWithIds.put(ViewIds.layout_available_parking_spots, 18);
        sViewsWithIds.put(ViewIds.layout_address, 19);
        sViewsWithIds.put(ViewIds.v_vehicle_info, 20);
    }

    public MapBtsParkingTowerBinding(DataBindingComponent bindingComponent, View root) {
        // 21 is the root plus the twenty ids, and null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    /**
     * A changed order in this argument list has the same effect as a changed slot number. The
     * casts catch only type mismatches, such as an ImageView slot given to a TextView parameter.
     */
    private MapBtsParkingTowerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (View) bindings[2],
                (MaterialButton) bindings[3],
                (MaterialButton) bindings[4],
                (MaterialButton) bindings[5],
                (MaterialButton) bindings[6],
                (MaterialButton) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (TextView) bindings[10],
                (ImageView) bindings[11],
                (LinearLayout) bindings[12],
                (ImageView) bindings[13],
                (TextView) bindings[14],
                (ParkingZoneInfoLayout) bindings[15],
                (ParkingZoneInfoLayout) bindings[16],
                (ParkingZoneInfoLayout) bindings[17],
                (ParkingZoneInfoLayout) bindings[18],
                (ParkingZoneInfoLayout) bindings[19],
                (VehicleInfoLayout) bindings[20]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the flag set and a pass scheduled, so hasPendingBindings returns true until that
        // pass runs.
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
        // With no included binding, there is nothing else to ask.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
