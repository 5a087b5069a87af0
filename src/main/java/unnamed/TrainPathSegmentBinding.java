/*
 * Data-binding class for a layout with one path segment view, a text view and three spacers, and
 * no bound variables. Every state of mDirtyFlags is 0 or 1, and it is changed and read under the
 * instance lock. executeBindings only clears the flag, because there are no values to push into
 * the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView;

public final class TrainPathSegmentBinding extends LayoutRouteChangeWithinVehicleBinding {
    /**
     * Maps each of the five view ids to a fixed slot number from 1 to 5, filled once when the
     * class is loaded.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 means up to date and 1 means a rebind is pending; no other values are written.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.v_spacer_top, 1);
        sViewsWithIds.put(ViewIds.v_spacer_time, 2);
        sViewsWithIds.put(ViewIds.path_segment, 3);
        sViewsWithIds.put(ViewIds.tv_text, 4);
        sViewsWithIds.put(ViewIds.v_spacer_bottom, 5);
    }

    @Override
    public final void executeBindings() {
        // Reads and writes of mDirtyFlags share this lock, so hasPendingBindings never sees a
        // partial update.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks everything dirty so that hasPendingBindings returns true until the next
            // executeBindings.
            this.mDirtyFlags = 1L;
        }

        // The rebind is requested after the lock is released, so no lock is held while it is
        // scheduled.
        requestRebind();
    }

    public TrainPathSegmentBinding(DataBindingComponent component, View root, TrainPathSegmentView pathSegment, View firstChild, View secondChild) {
        super(component, root, pathSegment, firstChild, secondChild);
    }
}
