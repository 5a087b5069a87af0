/*
 * Implements a data binding that maps the view ids iv_prev, iv_next and chart_occupancy to 1, 2
 * and 3 in sViewsWithIds and binds no variables. executeBindings only clears mDirtyFlags,
 * hasPendingBindings reports whether any flag is set, and invalidateAll marks the binding dirty
 * and requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

public final class PageNavigationBinding extends AbstractViewBinding
{
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    @Override
    public final void executeBindings() {
        // Every read and write of mDirtyFlags holds this object's lock.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        // Sets mDirtyFlags to exactly 1, discarding other bits, before requestRebind() runs.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so rebind scheduling does not hold this object's
        // monitor.
        this.requestRebind();
    }
    
    public PageNavigationBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.iv_prev, 1);
        PageNavigationBinding.sViewsWithIds.put(ViewIds.iv_next, 2);
        PageNavigationBinding.sViewsWithIds.put(ViewIds.chart_occupancy, 3);
    }
}
