/*
 * Binds a layout whose root is a coordinator layout holding one frame container, with no variables
 * to bind. The constructor locates both views, tags the root and marks everything dirty.
 * executeBindings then only clears the dirty flags, so hasPendingBindings returns false after the
 * first pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FragmentContainerBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The container view is stored at index 1 of the bindings array, and the root takes index
        // 0.
        sparseIntArray.put(ViewIds.fl_container, 1);
    }

    public FragmentContainerBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // 2 is the number of views to collect: the root plus the container.
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds);
        FrameLayout frameLayout = (FrameLayout) bindings[1];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so the requested pass sees pending work.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
