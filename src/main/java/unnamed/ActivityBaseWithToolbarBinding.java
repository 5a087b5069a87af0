/*
 * Binds a layout whose root is a CoordinatorLayout holding an app bar, a status-bar scrim, a
 * toolbar and a content frame. The constructor maps the views through the id table, registers the
 * binding on the root and marks it dirty. The layout has no bound variables, so mDirtyFlags is the
 * only state: invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and
 * executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityBaseWithToolbarBinding extends AbstractViewBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public ActivityBaseWithToolbarBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.mDirtyFlags = -1L;
        // The count of 5 covers the root at index 0, which has no entry in sViewsWithIds, plus
        // indices 1 to 4 from the table; the casts below must use those same indices.
        Object[] bindings = ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds);
        FrameLayout frameLayout = (FrameLayout)bindings[4];
        AppBarLayout appBarLayout = (AppBarLayout)bindings[1];
        View statusBarScrim = (View)bindings[2];
        Toolbar toolbar = (Toolbar)bindings[3];
        ((CoordinatorLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because there are no variables whose changes need tracking
            // apart.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Index 0 is left for the root, so the ids take indices 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.activity_base_with_toolbar_content_frame, 4);
    }
}
