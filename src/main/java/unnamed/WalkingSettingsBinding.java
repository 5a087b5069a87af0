/*
 * Binds the walking-settings layout. The static tables tell mapBindings which of eight slots holds
 * the included toolbar and which view ids fill the rest. The constructor passes the setting views
 * to the superclass and adopts the toolbar binding. The three overrides keep a one-flag dirty
 * state in step with the toolbar's own.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class WalkingSettingsBinding extends ActivityWalkFilterBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root LinearLayout, 1 the included toolbar, and 2 to 7 come from
        // sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        ViewDataBinding.IncludedLayouts includes = sIncludes;
        int[] indexes = new int[]{1};
        int[] layoutIds = new int[]{LayoutRes.layout_toolbar};
        String[] layouts = new String[]{"layout_toolbar"};
        // Registers the toolbar include inside the view at slot 0, with its binding placed at slot
        // 1.
        includes.setIncludes(0, layouts, indexes, layoutIds);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.scroll_view, 2);
        sViewsWithIds.put(ViewIds.edt_walk_slow, 3);
        sViewsWithIds.put(ViewIds.edt_walk_normal, 4);
        sViewsWithIds.put(ViewIds.edt_walk_faster, 5);
        sViewsWithIds.put(ViewIds.edt_distance, 6);
        sViewsWithIds.put(ViewIds.tv_distance_max, 7);
    }

    public long mDirtyFlags;
    public final ToolbarBinding toolbarBinding;

    public WalkingSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WalkingSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass argument order is slot 6 (distance), 5 (faster), 4 (normal), 3 (slow), then
        // the slot 7 max-distance TextView. The scroll view at slot 2 is not passed on.
        super(bindingComponent, root, ((RopidEditableSettingView) bindings[6]),
                ((RopidEditableSettingView) bindings[5]),
                ((RopidEditableSettingView) bindings[4]),
                ((RopidEditableSettingView) bindings[3]),
                ((TextView) bindings[7]));
        // Starts at -1, with all bits set. invalidateAll at the end of the constructor then sets
        // it to 1, and any non-zero value counts as pending.
        this.mDirtyFlags = -1L;
        this.toolbarBinding = (ToolbarBinding) bindings[1];
        if (this.toolbarBinding != null) {
            setContainedBinding(this.toolbarBinding);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the toolbar's bindings run.
            mDirtyFlags = 0;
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
        // Pending work in the included toolbar also counts, even when this binding's own flag is
        // clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
}
