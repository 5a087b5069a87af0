/*
 * Data binding for a vehicle-options settings screen. It maps eleven view slots, where slot 0 is
 * the root and slot 1 is an included toolbar binding, and passes the switches, the distance field
 * and the containers to the parent binding. Its dirty state covers its own flag and the nested
 * toolbar's, and rebinding cascades into the toolbar.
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

public final class VehicleSettingsBinding extends SettingsViewBinding {
    /**
     * Sized for the eleven slots passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts includeBindings = new ViewDataBinding.IncludedLayouts(11);
    public static final SparseIntArray viewIdMap;
    public final ToolbarBinding toolbarBinding;
    public long dirtyFlags;

    public VehicleSettingsBinding(DataBindingComponent dataBindingComponent, View root) {
        // Finds the views under root and puts them into an array of eleven slots, using the
        // include table and the id map filled in the static block.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 11, includeBindings, viewIdMap));
    }

    private VehicleSettingsBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // Slots 5 and 6 are the combustion and electric switches, slot 3 the shared-motorcycles
        // switch, slot 7 the distance field, slots 4 and 10 the option and provider containers,
        // and slot 8 the maximum-distance text.
        super(dataBindingComponent, root, (RopidSwitchView) objects[5], (RopidSwitchView) objects[6], (RopidSwitchView) objects[3], (RopidEditableSettingView) objects[7], (LinearLayout) objects[4], (LinearLayout) objects[10], (TextView) objects[8]);
        // Starts with every bit set, before invalidateAll() resets it.
        this.dirtyFlags = -1L;
        toolbarBinding = (ToolbarBinding) objects[1];
        if (toolbarBinding != null) {
            // Registering the toolbar as a contained binding lets it follow this binding's
            // lifecycle.
            setContainedBinding(toolbarBinding);
        }
        ((LinearLayout) objects[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty, including the toolbar, so the first frame triggers a full bind.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Also reports pending work when only the nested toolbar binding is dirty.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // This binding has nothing of its own to set, so executing it just clears its flag and
        // runs the toolbar's bindings.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Invalidates the toolbar before requesting a rebind, so the rebind also refreshes it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    static {
        // Declares that the root in slot 0 includes the toolbar layout, whose binding goes in slot
        // 1.
        includeBindings.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        viewIdMap = new SparseIntArray();
        // The remaining views found by id go in slots 2 to 10.
        viewIdMap.put(ViewIds.scroll_view, 2);
        viewIdMap.put(ViewIds.chb_shared_motorcycles_enable, 3);
        viewIdMap.put(ViewIds.ll_options, 4);
        viewIdMap.put(ViewIds.chb_enable_combustion, 5);
        viewIdMap.put(ViewIds.chb_enable_electric, 6);
        viewIdMap.put(ViewIds.edt_distance, 7);
        viewIdMap.put(ViewIds.tv_distance_max, 8);
        viewIdMap.put(ViewIds.separator, 9);
        viewIdMap.put(ViewIds.ll_providers, 10);
    }
}
