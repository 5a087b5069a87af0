/*
 * Binds the sell place sheet. Six views found by id into slots 1 to 6 of a seven-slot array go to
 * the superclass constructor in slot order. No data is bound, so the dirty flag alone tracks
 * whether a pass is due: invalidateAll sets it and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_sell_place layout.
 */
public final class MapBtsSellPlaceBinding extends LayoutMapBtsSellPlaceBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are both MaterialButton, so swapping their numbers would swap the navigate
        // and find-route buttons without a cast error.
        sViewsWithIds.put(ViewIds.btn_navigate, 1);
        sViewsWithIds.put(ViewIds.btn_find_route, 2);
        sViewsWithIds.put(ViewIds.hs_actions, 3);
        sViewsWithIds.put(ViewIds.ll_description, 4);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 5);
        sViewsWithIds.put(ViewIds.v_vehicle_info, 6);
    }

    public MapBtsSellPlaceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * The casts run in argument order before the superclass stores the views. The root tag is then
     * cleared and this binding is recorded on the root.
     */
    private MapBtsSellPlaceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MaterialButton) bindings[1],
                (MaterialButton) bindings[2],
                (HorizontalScrollView) bindings[3],
                (LinearLayout) bindings[4],
                (View) bindings[5],
                (VehicleInfoLayout) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same lock as the read in hasPendingBindings.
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
