/*
 * Data binding for a parking tower info layout that binds no variables. The static table maps view
 * ids to binding indexes, and the dirty flags track whether a rebind is pending; every read and
 * write of the flags happens under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

public final class ParkingTowerInfoBinding extends ItemActiveTowerParkingBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Only the value 1 is ever set: invalidateAll sets it, executeBindings clears it, and
     * hasPendingBindings reports whether it is nonzero.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        // The layout binds no variables, so only the dirty flags are reset.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The rebind is requested after the lock is released, with the flag already set.
        requestRebind();
    }

    public ParkingTowerInfoBinding(DataBindingComponent bindingComponent, View view, ParkingItemInfoLayout layout, ProgressBar bar,
            RelativeLayout layout1, RelativeLayout layout2, TextView view1) {
        super(bindingComponent, view, layout, bar, layout1, layout2, view1);
    }

    static {
        sViewsWithIds.put(ViewIds.layout_tower_info, 1);
        sViewsWithIds.put(ViewIds.rl_tower_parking_progress, 2);
        sViewsWithIds.put(ViewIds.tv_tower_progress, 3);
        sViewsWithIds.put(ViewIds.pb_parking, 4);
    }
}
