/*
 * Data binding for a layout with fifteen identified views and nothing to bind. The static table
 * maps view ids to slots, and the constructor hands the resolved views to FragmentPassBuyBinding.
 * The dirty-flag methods only track whether a rebind is pending, since executeBindings has no
 * values to write.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidLabelView;

public final class ZoneInfoBinding extends FragmentPassBuyBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set, so the binding reports pending work until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.ll_container, 4);
        sViewsWithIds.put(ViewIds.cv_zones, 5);
        sViewsWithIds.put(ViewIds.label_prague, 6);
        sViewsWithIds.put(ViewIds.divider_prague, 7);
        sViewsWithIds.put(ViewIds.ll_prague_zones, 8);
        sViewsWithIds.put(ViewIds.tv_p_zone_info, 9);
        sViewsWithIds.put(ViewIds.label_region, 10);
        sViewsWithIds.put(ViewIds.divider_region, 11);
        sViewsWithIds.put(ViewIds.ll_region_zones, 12);
        sViewsWithIds.put(ViewIds.shadow_tts_1, 13);
        sViewsWithIds.put(ViewIds.fl_choose, 14);
        sViewsWithIds.put(ViewIds.btn_choose, 15);
    }

    public ZoneInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 16 slots: the root at 0 plus the 15 ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ZoneInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only eight slots go to the superclass, picked by the indices from sViewsWithIds, e.g. 15
        // for btn_choose and 9 for tv_p_zone_info. The root RelativeLayout's tag is then cleared.
        super(bindingComponent, root, (Button) bindings[15], (View) bindings[7], (View) bindings[11], (RopidLabelView) bindings[6], (RopidLabelView) bindings[10], (LinearLayout) bindings[8], (LinearLayout) bindings[12], (TextView) bindings[9]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding step.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit and then schedules a rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }
}
