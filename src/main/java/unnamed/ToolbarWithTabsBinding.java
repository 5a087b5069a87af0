/*
 * Binding for a toolbar with tabs. The root at slot 0 includes layout_toolbar, whose binding is
 * kept at slot 1, and the tab layout takes slot 2. Each binding method handles its own flag first
 * and then the included toolbar binding, so the two never drift apart.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomTabLayout;

/**
 * Binds the layout_toolbar_with_tabs layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class ToolbarWithTabsBinding extends TabsToolbarBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // There are three slots: the root, the included toolbar binding and the tab layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tl_tabs, 2);
    }

    public ToolbarWithTabsBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbarBinding, CustomTabLayout tabLayout) {
        super(bindingComponent, root, toolbarBinding, tabLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included toolbar is invalidated together with this binding, so both are rebound in
        // one pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending change in the toolbar alone still counts as pending here.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The toolbar's bindings run inside this pass rather than on their own schedule.
        executeBindingsOn(toolbarBinding);
    }
}
