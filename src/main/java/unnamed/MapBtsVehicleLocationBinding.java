/*
 * Binds the views of the vehicle location sheet, which has no bound expressions. mapBindings fills
 * an array using the static id-to-slot table, and the private constructor casts slots 1 to 5 to
 * the views the base class takes. The dirty flag is guarded by the instance lock: it is set on
 * construction and by invalidateAll, reported by hasPendingBindings, and cleared by
 * executeBindings, which updates no view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_vehicle_location layout.
 */
public final class MapBtsVehicleLocationBinding extends VehicleLocationBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slot 2 is cast to a plain View and the others to layout or text types; a new entry needs
        // a matching cast and a larger array length in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.v_vehicle_info, 1);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 2);
        sViewsWithIds.put(ViewIds.ll_bts, 3);
        sViewsWithIds.put(ViewIds.tv_sub_header, 4);
        sViewsWithIds.put(ViewIds.ll_description, 5);
    }

    public MapBtsVehicleLocationBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: 0 for the top LinearLayout, 1 to 5 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MapBtsVehicleLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (VehicleInfoLayout) bindings[1],
                (View) bindings[2],
                (LinearLayout) bindings[3],
                (TextView) bindings[4],
                (LinearLayout) bindings[5]);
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
            // Nothing is bound, so clearing the flag is all a binding pass does;
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }
}
