/*
 * Binds the shared vehicle sheet. Twelve views are found by id into slots 1 to 12 of a
 * thirteen-slot array, cast, and handed to the superclass in slot order. The layout binds no data
 * and includes nothing, so a binding pass only clears the dirty flag that construction and
 * invalidateAll set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

/**
 * Binds the layout_map_bts_shared_vehicle layout.
 */
public final class MapBtsSharedVehicleBinding extends SharedVehicleBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slots 4 to 7 and slot 11 are all MaterialButton, and slots 8 and 12 are both
        // LinearLayout. Renumbering among slots of the same type gives the superclass the wrong
        // view silently.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.v_vehicle_info, 1);
        sViewsWithIds.put(ViewIds.divider_under_vehicle_info, 2);
        sViewsWithIds.put(ViewIds.hs_actions, 3);
        sViewsWithIds.put(ViewIds.btn_primary_action, 4);
        sViewsWithIds.put(ViewIds.btn_action, 5);
        sViewsWithIds.put(ViewIds.btn_open_provider, 6);
        sViewsWithIds.put(ViewIds.btn_info, 7);
        sViewsWithIds.put(ViewIds.ll_more_information, 8);
        sViewsWithIds.put(ViewIds.iv_provider_logo, 9);
        sViewsWithIds.put(ViewIds.tv_registration, 10);
        sViewsWithIds.put(ViewIds.btn_contact, 11);
        sViewsWithIds.put(ViewIds.ll_description, 12);
    }

    public MapBtsSharedVehicleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    /**
     * A slot whose view has a different type from its parameter fails the cast here with
     * ClassCastException before the superclass runs.
     */
    private MapBtsSharedVehicleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (VehicleInfoLayout) bindings[1],
                (View) bindings[2],
                (HorizontalScrollView) bindings[3],
                (MaterialButton) bindings[4],
                (MaterialButton) bindings[5],
                (MaterialButton) bindings[6],
                (MaterialButton) bindings[7],
                (LinearLayout) bindings[8],
                (ImageView) bindings[9],
                (TextView) bindings[10],
                (MaterialButton) bindings[11],
                (LinearLayout) bindings[12]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass. The initial -1 had already made the
        // binding count as pending.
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

    /**
     * Only clears the flag and writes no view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
