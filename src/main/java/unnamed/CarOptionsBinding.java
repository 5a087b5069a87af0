/*
 * Binds a car-options screen whose views are found by ViewDataBinding.mapBindings and placed into
 * a 25-slot array. Slot 0 is the root LinearLayout, slot 1 holds the included toolbar binding, and
 * slots 2 to 24 come from the view-id table. The constructor hands the typed views to the base
 * class, registers the toolbar as a contained binding, and calls invalidateAll. No variables are
 * bound, so the dirty flag only decides when executeBindings runs, and that run just forwards to
 * the toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.PlusMinusLayout;
import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public final class CarOptionsBinding extends CarOptionsBindingBase {
    /**
     * Starts at -1 (all bits set), invalidateAll sets it to 1 and executeBindings clears it to 0;
     * every access is under synchronized(this).
     */
    public long dirtyFlags;
    public final ToolbarBinding includedLayout;
    /**
     * Tells mapBindings that slot 0 (the root) contains one include, "layout_toolbar", stored in
     * slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps each view id to its slot in the array from mapBindings; the constructor casts by these
     * same indexes.
     */
    public static final SparseIntArray viewIds;

    static {
        // The 25 here must match the slot count passed to mapBindings, since slots 0 to 24 are all
        // used.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(25);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(ViewIds.scroll_view, 2);
        viewIds.put(ViewIds.chb_own_car_enable, 3);
        viewIds.put(ViewIds.ll_options, 4);
        viewIds.put(ViewIds.pm_fuel_consumption, 5);
        viewIds.put(ViewIds.pm_fuel_price, 6);
        viewIds.put(ViewIds.chb_avoid_paid, 7);
        viewIds.put(ViewIds.edt_distance, 8);
        viewIds.put(ViewIds.tv_distance_max, 9);
        viewIds.put(ViewIds.chb_parking_enable, 10);
        viewIds.put(ViewIds.tv_parking_disabled, 11);
        viewIds.put(ViewIds.ll_options_parking, 12);
        viewIds.put(ViewIds.chb_type_p_plus_r, 13);
        viewIds.put(ViewIds.chb_type_commercial, 14);
        viewIds.put(ViewIds.chb_type_ztp, 15);
        viewIds.put(ViewIds.chb_type_parksharing, 16);
        viewIds.put(ViewIds.chb_type_others, 17);
        viewIds.put(ViewIds.chb_res_zone, 18);
        viewIds.put(ViewIds.chb_mix_zone, 19);
        viewIds.put(ViewIds.chb_vis_zone, 20);
        viewIds.put(ViewIds.edt_parking_price, 21);
        viewIds.put(ViewIds.tv_parking_price_max, 22);
        viewIds.put(ViewIds.edt_parking_duration, 23);
        viewIds.put(ViewIds.tv_parking_duration_max, 24);
    }

    public CarOptionsBinding(DataBindingComponent component, View view) {
        // mapBindings walks the view tree once, filling the slot array that the private
        // constructor then unpacks.
        this(component, view, ViewDataBinding.mapBindings(component, view, 25, includes, viewIds));
    }

    private CarOptionsBinding(DataBindingComponent component, View view, Object[] objArr) {
        // Each index must match the table above; for example objArr[7] is the view registered for
        // chb_avoid_paid, so reordering the table breaks these casts.
        super(component, view, (RopidSwitchView) objArr[7], (RopidSwitchView) objArr[19], (RopidSwitchView) objArr[3], (RopidSwitchView) objArr[10], (RopidSwitchView) objArr[18], (RopidSwitchView) objArr[14], (RopidSwitchView) objArr[17], (RopidSwitchView) objArr[13], (RopidSwitchView) objArr[16], (RopidSwitchView) objArr[15], (RopidSwitchView) objArr[20], (RopidEditableSettingView) objArr[8], (RopidEditableSettingView) objArr[23], (RopidEditableSettingView) objArr[21], (LinearLayout) objArr[4], (PlusMinusLayout) objArr[5], (PlusMinusLayout) objArr[6], (TextView) objArr[9], (TextView) objArr[11], (TextView) objArr[24], (TextView) objArr[22]);
        this.dirtyFlags = -1L;
        // The scroll view and slot-12 layout are only cast to check their types and are not kept
        // in fields.
        ScrollView scrollView = (ScrollView) objArr[2];
        LinearLayout linearLayout = (LinearLayout) objArr[12];
        ToolbarBinding toolbarBinding = (ToolbarBinding) objArr[1];
        this.includedLayout = toolbarBinding;
        // Registering the toolbar as contained lets its pending bindings run together with this
        // one.
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Marks everything dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Clearing before the included call means an invalidation that arrives during
            // execution sets the flag again rather than being lost.
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.includedLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The toolbar's pending state counts too, so the whole screen reports dirty if either part
        // is.
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; the toolbar is invalidated as well, then a
            // rebind is scheduled.
            this.dirtyFlags = 1L;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }
}
