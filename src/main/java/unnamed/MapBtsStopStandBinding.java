/*
 * Binds the views of the stop stand bottom sheet, which has no bound expressions. A static table
 * maps each view id to a slot of the array that mapBindings fills. The public constructor builds
 * that array, and the private one casts slots 1 to 9 to the views the base class takes.
 * mDirtyFlags is the only state, and it is read and written under the instance lock: invalidateAll
 * sets it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it
 * without touching any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.TextViewWithImages;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_stop_stand layout.
 */
public final class MapBtsStopStandBinding extends BottomSheetMapStopStandBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, and any nonzero value counts as pending, so a rebind is pending from
     * construction on; invalidateAll then narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        // Each slot number here must match the cast in the private constructor (slot 1 is the
        // VehicleInfoLayout, slots 7 to 9 are the MaterialButtons); a wrong pairing throws
        // ClassCastException when the binding is built.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.v_vehicle_info, 1);
        sViewsWithIds.put(ViewIds.ll_bts_header, 2);
        sViewsWithIds.put(ViewIds.tvwi_lines, 3);
        sViewsWithIds.put(ViewIds.rl_header, 4);
        sViewsWithIds.put(ViewIds.ll_header, 5);
        sViewsWithIds.put(ViewIds.ll_actions, 6);
        sViewsWithIds.put(ViewIds.btn_departures, 7);
        sViewsWithIds.put(ViewIds.btn_search, 8);
        sViewsWithIds.put(ViewIds.btn_find_route, 9);
    }

    public MapBtsStopStandBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the array length: slot 0 for the layout's top LinearLayout plus the nine mapped
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private MapBtsStopStandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (VehicleInfoLayout) bindings[1],
                (LinearLayout) bindings[2],
                (TextViewWithImages) bindings[3],
                (RelativeLayout) bindings[4],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (MaterialButton) bindings[7],
                (MaterialButton) bindings[8],
                (MaterialButton) bindings[9]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after every view is stored and the root is tagged, so the requested rebind sees a
        // complete binding.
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
}
