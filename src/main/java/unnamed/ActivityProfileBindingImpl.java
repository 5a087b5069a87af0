/*
 * Data binding for a layout whose only bound content is an included banners layout. Dirty-flag
 * checks and invalidation are passed on to that included binding, so both are rebound together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.AnimatedFab;

public final class ActivityProfileBindingImpl extends AnimatedFabBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Six view slots; slot 1 includes the banners layout, which takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"layout_banners"}, new int[]{2}, new int[]{LayoutRes.layout_banners});
        sViewsWithIds = new SparseIntArray();
        // These three views are looked up by id into slots 3 to 5 and get no bound values.
        sViewsWithIds.put(ViewIds.fl_container, 3);
        sViewsWithIds.put(ViewIds.fab, 4);
        sViewsWithIds.put(ViewIds.overlay, 5);
    }

    public ActivityProfileBindingImpl(DataBindingComponent component, View view, AnimatedFab animatedFab, HeaderBinding headerBinding) {
        super(component, view, animatedFab, headerBinding);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }

        // The included layout is rebound on every pass, after the local flags are cleared.
        executeBindingsOn(this.contentLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included layout also counts, so a change there still triggers a
        // rebind here.
        if(this.contentLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks the binding as pending for hasPendingBindings.
            this.mDirtyFlags = 2;
        }

        this.contentLayout.invalidateAll();
        this.requestRebind();
    }
}
