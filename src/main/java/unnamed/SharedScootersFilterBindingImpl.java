/*
 * Builds the scooter filter binding from the inflated root. A static table says which slot of a
 * nine-entry array each view lands in, mapBindings fills that array, and the private constructor
 * casts the slots into the base class's fields. The only binding work belongs to the included
 * toolbar. The dirty flag here therefore just tracks whether a pass is due, and the rest is
 * forwarded to the toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;
import cz.pelvedex.praguepublictransport.view.RopidSwitchView;

/**
 * Binds the activity_shared_scooters_filter layout.
 */
public final class SharedScootersFilterBindingImpl extends SharedScootersFilterBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1 (all bits set), so a pass is already pending before invalidateAll runs.
     * invalidateAll then sets it to 1, and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Slot 0 is the root layout, whose included layout_toolbar goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chb_shared_scooters_enable, 2);
        sViewsWithIds.put(ViewIds.ll_options, 3);
        sViewsWithIds.put(ViewIds.chb_only_electric, 4);
        sViewsWithIds.put(ViewIds.edt_distance, 5);
        sViewsWithIds.put(ViewIds.tv_distance_max, 6);
        sViewsWithIds.put(ViewIds.ll_providers, 7);
        sViewsWithIds.put(ViewIds.scroll_view, 8);
    }

    public SharedScootersFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SharedScootersFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ToolbarBinding) bindings[1],
                (RopidSwitchView) bindings[2],
                (LinearLayout) bindings[3],
                (RopidSwitchView) bindings[4],
                (RopidEditableSettingView) bindings[5],
                (TextView) bindings[6],
                (LinearLayout) bindings[7]);
        // Links the included toolbar binding to this one, so it follows this binding's lifecycle.
        setContainedBinding(this.toolbarBinding);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag here answers true at once. Otherwise the toolbar binding's answer
            // decides, so a pending toolbar pass alone also counts as pending.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The flag is cleared before the toolbar's bindings run, so a change that invalidates
        // during this pass sets it again.
        executeBindingsOn(toolbarBinding);
    }
}
