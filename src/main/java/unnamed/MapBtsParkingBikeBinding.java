/*
 * Binds the bike parking sheet by handing eleven views to the superclass constructor in slot
 * order. The views are found by id into slots 1 to 11 of a twelve-slot array. The layout binds no
 * data, so the class keeps only a dirty flag: it is set at construction and by invalidateAll,
 * cleared by executeBindings, and read by hasPendingBindings under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_parking_bike layout.
 */
public final class MapBtsParkingBikeBinding extends BikeVehicleInfoBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slots 4 to 7 are all buttons, and slots 9 and 10 are both ParkingZoneInfoLayout. A
        // swapped number here therefore misassigns a view silently instead of failing a cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.v_vehicle_info, 1);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 2);
        sViewsWithIds.put(ViewIds.divider_parking_invoice_bottom, 3);
        sViewsWithIds.put(ViewIds.btn_navigate, 4);
        sViewsWithIds.put(ViewIds.btn_provider_info, 5);
        sViewsWithIds.put(ViewIds.btn_spot_mistake, 6);
        sViewsWithIds.put(ViewIds.btn_find_route, 7);
        sViewsWithIds.put(ViewIds.v_spacer_bottom, 8);
        sViewsWithIds.put(ViewIds.layout_address, 9);
        sViewsWithIds.put(ViewIds.layout_spot_count, 10);
        sViewsWithIds.put(ViewIds.v_divider_provider, 11);
    }

    public MapBtsParkingBikeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    /**
     * The superclass parameter order must follow the slot numbers. The root in slot 0 only has its
     * tag cleared before setRootTag records this binding on it.
     */
    private MapBtsParkingBikeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (VehicleInfoLayout) bindings[1],
                (View) bindings[2],
                (View) bindings[3],
                (MaterialButton) bindings[4],
                (MaterialButton) bindings[5],
                (MaterialButton) bindings[6],
                (MaterialButton) bindings[7],
                (View) bindings[8],
                (ParkingZoneInfoLayout) bindings[9],
                (ParkingZoneInfoLayout) bindings[10],
                (View) bindings[11]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules the pass, and the flag stays set until executeBindings runs.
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
}
