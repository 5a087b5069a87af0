/*
 * Data binding for a layout that includes a separate toolbar binding plus a tab layout view. Its
 * own state is a single dirty-flag word. Each operation first handles that word under the instance
 * lock and then forwards to the included toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;

public final class LayoutToolbarWithTabsV35Binding extends TabsToolbarBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Root view 0 includes layout_toolbar as bound view 1, and the tab view's id is registered
        // at index 2, so three views are tracked in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tl_tabs, 2);
    }

    public LayoutToolbarWithTabsV35Binding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbar, CustomTabLayout tlTabs) {
        super(bindingComponent, root, toolbar, tlTabs);
    }

    @Override
    public final void executeBindings() {
        // mDirtyFlags is only touched under this instance's lock. The toolbar call happens outside
        // the lock.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings still pending in the included toolbar also count as pending for this binding.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
}
