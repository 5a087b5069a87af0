/*
 * Binds a screen made of an included toolbar-with-tabs layout and a ViewPager inside a
 * LinearLayout root, and forwards each binding step to the toolbar's own binding. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding's flag and then on
 * layoutToolbar. A rebind of the screen therefore also rebinds the toolbar.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binds the fragment_connection_search_departures layout.
 */
public final class ConnectionSearchDeparturesBinding extends SearchDeparturesBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the root that contains the include. The included layout's binding is placed
        // in slot 1, so the constructor finds a TabsToolbarBinding there rather than a view.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_tabs"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar_with_tabs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.vp_connection_pages, 2);
    }

    public ConnectionSearchDeparturesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConnectionSearchDeparturesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TabsToolbarBinding) bindings[1],
                (ViewPager) bindings[2]);
        // Registers the toolbar binding as contained in this one. A rebind that the toolbar
        // requests is then passed up and run from this binding.
        setContainedBinding(this.layoutToolbar);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The screen counts as pending while the toolbar still has work, even after this binding's
        // own flag is clear.
        return layoutToolbar.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutToolbar);
    }
}
