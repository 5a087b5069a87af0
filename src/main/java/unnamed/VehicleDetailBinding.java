/*
 * Binds fourteen views of a layout, found by view id, to the fields of VehicleDetailBindingBase.
 * The constructor has mapBindings fill a fifteen-slot array, passes the slots to the superclass,
 * links the binding to its root and asks for a first rebind. The dirty flag it shares with
 * hasPendingBindings, invalidateAll and executeBindings is only read or written under the instance
 * lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cz.pelvedex.praguepublictransport.view.TextViewWithImages;
import cz.pelvedex.praguepublictransport.view.VehicleInfoLayout;

public final class VehicleDetailBinding extends VehicleDetailBindingBase {

    /**
     * Slot numbers for mapBindings. Slot 0 is the root LinearLayout and the ids take 1 to 14,
     * which is why the constructor passes 15 as the array size.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(ViewIds.v_pull, 1);
        VIEW_IDS.put(ViewIds.rl_bts_content, 2);
        VIEW_IDS.put(ViewIds.ns_segment, 3);
        VIEW_IDS.put(ViewIds.hs_actions, 4);
        VIEW_IDS.put(ViewIds.btn_departures, 5);
        VIEW_IDS.put(ViewIds.btn_find_route, 6);
        VIEW_IDS.put(ViewIds.btn_navigate, 7);
        VIEW_IDS.put(ViewIds.tv_entrance_description, 8);
        VIEW_IDS.put(ViewIds.tvwi_lines, 9);
        VIEW_IDS.put(ViewIds.spacer_under_lines, 10);
        VIEW_IDS.put(ViewIds.divider_under_lines, 11);
        VIEW_IDS.put(ViewIds.btn_select, 12);
        VIEW_IDS.put(ViewIds.divider_under_vehicle_info, 13);
        VIEW_IDS.put(ViewIds.v_vehicle_info, 14);
    }

    /**
     * Nonzero means a rebind is pending. invalidateAll() sets it to 1 and executeBindings() clears it, both under this lock.
     */
    public long mDirtyFlags = -1L;

    public VehicleDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, VIEW_IDS));
    }

    private VehicleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order (5, 6, 7, 12, 11, 4, ...), not
        // slot order, so renumbering a view means editing both VIEW_IDS and its cast here.
        super(bindingComponent, root,
                (MaterialButton) bindings[5],
                (MaterialButton) bindings[6],
                (MaterialButton) bindings[7],
                (MaterialButton) bindings[12],
                (View) bindings[11],
                (HorizontalScrollView) bindings[4],
                (TextView) bindings[8],
                (TextViewWithImages) bindings[9],
                (View) bindings[1],
                (View) bindings[13],
                (VehicleInfoLayout) bindings[14]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll() runs last, so the first rebind is requested only after the views and root are set.
        invalidateAll();
    }
    /**
     * Also reports true for a new binding, since mDirtyFlags starts at -1 and only executeBindings
     * sets it to 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    public final void invalidateAll() {
            // The lock covers only the flag write; requestRebind runs after the lock is released.
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
