/*
 * Binds the parking machine sheet, which includes layout_map_data_provider. mapBindings fills a
 * 14-slot array from the include table and the id table, and the constructor passes slots 1 to 13
 * to the superclass in order. Slot 10 is the included layout's binding. That child binding, held
 * in parkingStatus, is registered as contained and takes part in every invalidate, pending check
 * and binding pass. This class's own state is just a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.ParkingExpandableInfo;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_parking_machine layout.
 */
public final class MapBtsParkingMachineBinding extends VehicleInfoBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include sits under the root in slot 0 and its binding goes to slot 10, which is why
        // 10 is absent from the id table.
        sIncludes.setIncludes(0, new String[]{"layout_map_data_provider"}, new int[]{10}, new int[]{LayoutRes.layout_map_data_provider});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_ticket_action, 1);
        sViewsWithIds.put(ViewIds.btn_info, 2);
        sViewsWithIds.put(ViewIds.btn_provider_info, 3);
        sViewsWithIds.put(ViewIds.btn_navigate, 4);
        sViewsWithIds.put(ViewIds.btn_save_to_favorite, 5);
        sViewsWithIds.put(ViewIds.btn_find_route, 6);
        sViewsWithIds.put(ViewIds.action_refresh, 7);
        sViewsWithIds.put(ViewIds.hs_actions, 8);
        sViewsWithIds.put(ViewIds.layout_pricing, 9);
        sViewsWithIds.put(ViewIds.v_divider_provider, 11);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 12);
        sViewsWithIds.put(ViewIds.v_vehicle_info, 13);
    }

    public MapBtsParkingMachineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 5 is an ImageButton, the only slot among 1 to 7 that is not a MaterialButton.
     */
    private MapBtsParkingMachineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MaterialButton) bindings[1],
                (MaterialButton) bindings[2],
                (MaterialButton) bindings[3],
                (MaterialButton) bindings[4],
                (ImageButton) bindings[5],
                (MaterialButton) bindings[6],
                (MaterialButton) bindings[7],
                (HorizontalScrollView) bindings[8],
                (ParkingExpandableInfo) bindings[9],
                (ParkingStatus) bindings[10],
                (View) bindings[11],
                (View) bindings[12],
                (VehicleInfoLayout) bindings[13]);
        // Makes this binding the container of the provider binding, so the child's rebind requests
        // go through this binding.
        setContainedBinding(this.parkingStatus);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called outside the lock, after the own flag has been set.
        parkingStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when the own flag is zero.
        return parkingStatus.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the provider binding's pending pass as part of this pass.
        executeBindingsOn(parkingStatus);
    }
}
