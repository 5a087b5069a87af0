/*
 * Maps the views of a toolbar activity layout into fields and keeps one dirty flag for them. There
 * are no binding expressions, so a rebind only clears the flag. The public constructor has
 * mapBindings fill a five-slot array, and the private constructor copies slots 1 to 3 into the
 * fields and then calls invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the activity_base_with_toolbar layout.
 */
public final class ActivityBaseWithToolbarV35Binding extends AbstractViewBinding {
    /**
     * Each view id maps to the array slot that the private constructor reads, so a new index here
     * needs a matching read there.
     */
    public static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final FrameLayout contentFrame;
    /**
     * Starts at -1, with every bit set. The constructor's invalidateAll narrows it to 1, and
     * executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_app_bar, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.fl_container, 3);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 4);
    }

    public ActivityBaseWithToolbarV35Binding(DataBindingComponent bindingComponent, View root) {
        // Five slots are the root at 0 plus the four ids. The null means there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityBaseWithToolbarV35Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        this.contentFrame = (FrameLayout) bindings[3];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // There are no included bindings, so only this binding's own flag counts.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
