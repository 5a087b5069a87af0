package unnamed;

import android.util.SparseIntArray;
import android.view.View;

public final class PageNavigationBinding extends BaseBinding
{
    /**
     * Keyed by view id: iv_prev, iv_next and chart_occupancy map to 1, 2 and 3.
     */
    public static final SparseIntArray sViewIds;
    public long dirtyFlags;
    
    @Override
    public final void executeBindings() {
        // Every read and write of dirtyFlags holds this object's lock.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        // Sets dirtyFlags to exactly 1, discarding other bits, before requestRebind() runs.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    public PageNavigationBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
    
    static {
        (sViewIds = new SparseIntArray()).put(ViewIds.iv_prev, 1);
        PageNavigationBinding.sViewIds.put(ViewIds.iv_next, 2);
        PageNavigationBinding.sViewIds.put(ViewIds.chart_occupancy, 3);
    }
}
