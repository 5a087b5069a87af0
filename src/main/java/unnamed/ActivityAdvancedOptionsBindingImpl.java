/*
 * Wires an advanced-options settings screen to its views through Android data binding. The static
 * tables give each view a fixed slot out of 17, and mapBindings fills an array in that slot order.
 * The private constructor hands the slot views to the superclass. The only binding state is one
 * dirty flag plus the included toolbar binding, and executeBindings, hasPendingBindings and
 * invalidateAll each forward to that toolbar binding as well as handling the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class ActivityAdvancedOptionsBindingImpl extends RopidSettingsBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS;
    public long mDirtyFlags;
    public final ToolbarBinding mboundView01;
    
    static {
        // Sized to the 17 slots; slot 0, the root, includes layout_toolbar, whose binding lands in
        // slot 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(17);
        INCLUDES.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        (VIEWS = new SparseIntArray()).put(R.id.scroll_view, 2);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_transfers, 3);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_routes_order, 4);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_walk, 5);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_mhd, 6);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.label_own, 7);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_own_bike, 8);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_own_car, 9);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.label_shared_means_of_transport, 10);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_shared_bikes, 11);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_shared_scooters, 12);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_shared_motorcycles, 13);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_shared_cars, 14);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.edt_shared_taxi, 15);
        ActivityAdvancedOptionsBindingImpl.VIEWS.put(R.id.btn_reset, 16);
    }
    
    public ActivityAdvancedOptionsBindingImpl(final DataBindingComponent component, final View view) {
        // mapBindings walks the view tree and returns the views and the included binding in an
        // array indexed by slot.
        this(component, view, mapBindings(component, view, 17, ActivityAdvancedOptionsBindingImpl.INCLUDES, ActivityAdvancedOptionsBindingImpl.VIEWS));
    }

    private ActivityAdvancedOptionsBindingImpl(final DataBindingComponent component, final View view, final Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the reset button in
        // slot 16 comes first and the transfers view in slot 3 comes second to last, so each cast
        // must match its parameter position.
        super(component, view,
                (LinearLayout) bindings[16],
                (RopidEditableSettingView) bindings[6],
                (RopidEditableSettingView) bindings[8],
                (RopidEditableSettingView) bindings[9],
                (RopidEditableSettingView) bindings[4],
                (RopidEditableSettingView) bindings[11],
                (RopidEditableSettingView) bindings[14],
                (RopidEditableSettingView) bindings[13],
                (RopidEditableSettingView) bindings[12],
                (RopidEditableSettingView) bindings[15],
                (RopidEditableSettingView) bindings[3],
                (RopidEditableSettingView) bindings[5]);
        // Every bit is marked dirty until invalidateAll below narrows the flag to 1.
        this.mDirtyFlags = -1L;
        this.mboundView01 = (ToolbarBinding) bindings[1];
        if (this.mboundView01 != null) {
            // Links the toolbar binding to this binding as its container.
            setContainedBinding(this.mboundView01);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(view);
        // Sets the dirty flag, invalidates the toolbar and requests a rebind, so the first binding
        // pass is scheduled from construction.
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before work starts; this binding sets no values
            // of its own, so its only work is running the toolbar's pending bindings.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.mboundView01);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The own flag is read under the lock, but the toolbar is asked outside it.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.mboundView01.invalidateAll();
        // requestRebind schedules executeBindings instead of running it at once.
        this.requestRebind();
    }
}
