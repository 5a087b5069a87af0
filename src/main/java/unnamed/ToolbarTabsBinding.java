/*
 * Data-binding class for a layout made of an included toolbar-with-tabs layout and a ViewPager.
 * mapBindings fills a three-slot array: slot 0 holds the root RelativeLayout, slot 1 the included
 * toolbar binding, and slot 2 the pager found by its view id. dirtyFlags tracks pending rebinds.
 * Each invalidate and execute call is also forwarded to the included toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public final class ToolbarTabsBinding extends ChangesFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = includes;
        // The include at root index 0 is layout_toolbar_with_tabs, and its binding goes into slot
        // 1.
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar_with_tabs"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar_with_tabs});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Maps the pager's view id to slot 2 so mapBindings can find it.
        sparseIntArray.put(ViewIds.vp_changes_pages, 2);
    }

    public ToolbarTabsBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includes, viewIds));
    }

    private ToolbarTabsBinding(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // The slots must hold the types cast here. A layout that differs throws
        // ClassCastException.
        super(dataBindingComponent, view, (TabsToolbarBinding) boundViews[1], (ViewPager) boundViews[2]);
        // -1 sets every dirty bit. invalidateAll() later sets dirtyFlags to 2, and executeBindings() clears it to 0.
        this.dirtyFlags = -1L;
        TabsToolbarBinding tabsToolbarBinding = this.toolbarBinding;
        // Registers the included binding as contained in this one.
        if (tabsToolbarBinding != null) {
            setContainedBinding(tabsToolbarBinding);
        }
        ((RelativeLayout) boundViews[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists if this binding's own flags are nonzero or the included toolbar
            // has pending bindings. The toolbar check runs outside the lock.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.toolbarBinding.invalidateAll();
        // requestRebind schedules a later executeBindings rather than binding now.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // This binding has no expressions of its own, so it only clears its flags and lets the
        // toolbar binding execute.
        executeBindingsOn(this.toolbarBinding);
    }
}
