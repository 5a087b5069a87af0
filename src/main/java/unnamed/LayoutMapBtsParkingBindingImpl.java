/*
 * Data binding for the parking detail layout. The static tables tell mapBindings where to place 27
 * views, including one included layout, and the private constructor casts each slot into a
 * ParkingDetailBindingBase field. It has no variables of its own. Binding work therefore only
 * clears its dirty flags and forwards to the included binding held in layoutSpotCount.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;
import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

public final class LayoutMapBtsParkingBindingImpl extends ParkingDetailBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // 27 is the size of the bindings array. The root is at slot 0, the container at slot 1,
        // the included layout at slot 2 and the views with ids at slots 3 to 26.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(27);
        sIncludes = includedLayouts;
        // The layout at slot 1 includes layout_map_data_provider, whose binding goes to slot 2;
        // the constructor casts slot 2 to ParkingStatus.
        includedLayouts.setIncludes(1, new String[]{"layout_map_data_provider"}, new int[]{2}, new int[]{LayoutRes.layout_map_data_provider});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each put maps a view id to its slot in the bindings array. For example, btn_pay goes to
        // slot 8, which the constructor casts to MaterialButton.
        sparseIntArray.put(ViewIds.v_pull, 3);
        sViewsWithIds.put(ViewIds.rl_bts_content, 4);
        sViewsWithIds.put(ViewIds.ns_segment, 5);
        sViewsWithIds.put(ViewIds.hs_actions, 6);
        sViewsWithIds.put(ViewIds.btn_save_to_favorite, 7);
        sViewsWithIds.put(ViewIds.btn_pay, 8);
        sViewsWithIds.put(ViewIds.btn_reservation, 9);
        sViewsWithIds.put(ViewIds.btn_find_route, 10);
        sViewsWithIds.put(ViewIds.btn_navigate, 11);
        sViewsWithIds.put(ViewIds.btn_provider_info, 12);
        sViewsWithIds.put(ViewIds.btn_suggest_edit, 13);
        sViewsWithIds.put(ViewIds.layout_spot_count, 14);
        sViewsWithIds.put(ViewIds.layout_spot_count_access_disabled, 15);
        sViewsWithIds.put(ViewIds.layout_spot_count_access_charging, 16);
        sViewsWithIds.put(ViewIds.layout_address, 17);
        sViewsWithIds.put(ViewIds.layout_occupancy, 18);
        sViewsWithIds.put(ViewIds.layout_opening_hours, 19);
        sViewsWithIds.put(ViewIds.layout_pricing, 20);
        sViewsWithIds.put(ViewIds.ll_more_information, 21);
        sViewsWithIds.put(ViewIds.tbl_more_information, 22);
        sViewsWithIds.put(ViewIds.v_divider_above_spot_mistake, 23);
        sViewsWithIds.put(ViewIds.btn_spot_mistake, 24);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 25);
        sViewsWithIds.put(ViewIds.v_vehicle_info, 26);
    }

    public LayoutMapBtsParkingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills the 27-slot array that the private constructor
        // then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private LayoutMapBtsParkingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers here must match the table above. For example, slot 6 is hs_actions, the
        // HorizontalScrollView. Changing a put without changing its cast here yields the wrong
        // view or a ClassCastException.
        super(bindingComponent, root, (MaterialButton) bindings[10], (MaterialButton) bindings[11], (MaterialButton) bindings[8], (MaterialButton) bindings[12], (MaterialButton) bindings[9], (ImageButton) bindings[7], (MaterialButton) bindings[24], (MaterialButton) bindings[13], (HorizontalScrollView) bindings[6], (ParkingZoneInfoLayout) bindings[17], (ParkingExpandableInfo) bindings[18], (ParkingExpandableInfo) bindings[19], (ParkingExpandableInfo) bindings[20], (ParkingStatus) bindings[2], (ParkingZoneInfoLayout) bindings[14], (ParkingZoneInfoLayout) bindings[16], (ParkingZoneInfoLayout) bindings[15], (LinearLayout) bindings[21], (TableLayout) bindings[22], (View) bindings[23], (View) bindings[3], (VehicleInfoLayout) bindings[26]);
        ViewDataBinding binding = this.layoutSpotCount;
        if (binding != null) {
            // Registering the included binding as contained routes its rebind requests through
            // this binding.
            setContainedBinding(binding);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Tags the root so this binding can be found from the view later.
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the included binding runs, since this
            // binding has no expressions of its own.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.layoutSpotCount);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding's flags are nonzero or the included binding has work; the
            // included binding is checked outside the lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutSpotCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true. Here, and in executeBindings and
            // hasPendingBindings, layoutSpotCount must be non-null.
            this.mDirtyFlags = 2;
        }
        this.layoutSpotCount.invalidateAll();
        requestRebind();
    }
}
