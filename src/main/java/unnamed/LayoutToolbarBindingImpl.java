/*
 * Data binding for a toolbar layout that has no bound variables, so its whole state is a dirty
 * flag that tracks whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutToolbarBindingImpl extends ToolbarBinding
{
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        // Maps the scrim and toolbar view ids to binding indices 1 and 2.
        sViewsWithIds = new SparseIntArray();
        LayoutToolbarBindingImpl.sViewsWithIds.put(ViewIds.status_bar_scrim, 1);
        LayoutToolbarBindingImpl.sViewsWithIds.put(ViewIds.toolbar, 2);
    }
    
    public LayoutToolbarBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final AppBarLayout appBarLayout, final View view2, final Toolbar toolbar) {
        super(dataBindingComponent, view, appBarLayout, view2, toolbar);
    }
    
    @Override
    public final void executeBindings() {
        // There is nothing to bind, so executing only clears the flag, which ends the pending
        // state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so a flag set on another thread is visible
        // here.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * Marks everything dirty. requestRebind() is then called outside the lock.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
