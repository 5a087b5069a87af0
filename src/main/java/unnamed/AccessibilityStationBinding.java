/*
 * Binds the station screen's layout: the root LinearLayout, an included toolbar and the elevator
 * list, with no data variables. The dirty flag only records a pending rebind, and each
 * invalidation or binding pass is passed on to the nested toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the fragment_accessibility_station layout.
 */
public final class AccessibilityStationBinding extends FragmentAccessibilityStationBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Three slots: 0 is the root, 1 the toolbar include, and 2 the elevator list mapped by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rv_elevators, 2);
    }

    public AccessibilityStationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AccessibilityStationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ToolbarBinding) bindings[1],
                (RecyclerView) bindings[2]);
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
        // The toolbar is invalidated too, so requestRebind refreshes both bindings.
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
        // With its own flag clear, the pending work is whatever the toolbar still has.
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared first, so an invalidation during the toolbar's pass marks the
            // binding dirty again.
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
    }
}
