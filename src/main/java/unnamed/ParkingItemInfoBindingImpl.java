/*
 * Data binding for an active parking item that binds no variables: executeBindings only clears the
 * dirty flags, and invalidateAll marks them dirty and requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

public final class ParkingItemInfoBindingImpl extends ItemActiveParkingBinding  {
    /**
     * Maps each child view id to its index among the bound views; filled once in the static block.
     */
    public static final SparseIntArray sViewsWithIds= new SparseIntArray();
    /**
     * Bit mask of pending changes, read and written under this object's lock; 0 means nothing to
     * bind, and invalidateAll sets it to 1.
     */
    public long mDirtyFlags;
    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            this.mDirtyFlags= 0L;
            return;
        }
    }

    /**
     * True whenever any dirty bit is set, read under the same lock that writes the mask.
     */
    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            boolean flag;
            if (this.mDirtyFlags == 0L) {
                flag= false;
            } else {
                flag= true;
            }

            return flag;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            this.mDirtyFlags= 1L;
        }
        // requestRebind is called outside the lock.
        this.requestRebind();
    }

    static
    {
        sViewsWithIds.put(ViewIds.layout_info, 1);
        sViewsWithIds.put(ViewIds.rl_parking_progress, 2);
        sViewsWithIds.put(ViewIds.tv_progress, 3);
        sViewsWithIds.put(ViewIds.tv_buy_again, 4);
        sViewsWithIds.put(ViewIds.pb_parking, 5);
    }

    public ParkingItemInfoBindingImpl(DataBindingComponent component, View paramView, ParkingItemInfoLayout layout, ProgressBar bar, RelativeLayout layout1, RelativeLayout layout2, TextView view1, TextView view2)
    {
        super(component, paramView, layout, bar, layout1, layout2, view1, view2);
    }
}
