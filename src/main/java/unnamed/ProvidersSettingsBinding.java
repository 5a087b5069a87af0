/*
 * Data-binding class for a providers settings layout that includes a toolbar layout. The static
 * tables make mapBindings collect seven views. Slot 0 is the root LinearLayout, slot 1 the
 * included toolbar binding, and slots 2 to 6 are views found by id, of which slots 3, 4 and 6 go
 * to the superclass. Its own state is one dirty flag: invalidateAll sets it and cascades to the
 * toolbar, executeBindings clears it and runs the toolbar's bindings, and hasPendingBindings
 * reports pending work in either.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

public final class ProvidersSettingsBinding extends SwitchBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long mDirtyFlags = -1;
    public final ToolbarBinding toolbarBinding;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.scroll_view, 2);
        sparseIntArray.put(R.id.chb_taxi_enable, 3);
        sparseIntArray.put(R.id.ll_options, 4);
        sparseIntArray.put(R.id.separator, 5);
        sparseIntArray.put(R.id.ll_providers, 6);
    }

    public ProvidersSettingsBinding(DataBindingComponent bindingComponent, View view) {
        // The 7 is the size of the array mapBindings returns, and it matches the size given to
        // IncludedLayouts, so indices 0 to 6 are valid in the other constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private ProvidersSettingsBinding(DataBindingComponent bindingComponent, View view, Object[] q) {
        super(bindingComponent, view, (RopidSwitchView) q[3], (LinearLayout) q[4], (LinearLayout) q[6]);
        ToolbarBinding toolbarBinding2 = (ToolbarBinding) q[1];
        this.toolbarBinding = toolbarBinding2;
        if (toolbarBinding2 != null) {
            setContainedBinding(toolbarBinding2);
        }
        ((LinearLayout) q[0]).setTag(null);
        setRootTag(view);
        // Marks the binding dirty from the start, so the first rebind runs executeBindings and
        // with it the toolbar's bindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is checked only when this binding's own flag is clear, because a nonzero
        // flag already answers true.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }
}
