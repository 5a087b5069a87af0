/*
 * Finds the views of the tower session detail layout and hands them to ParkingDetailBinding. The
 * static table pairs each view id with a slot of the array that mapBindings fills, and the private
 * constructor casts each slot to its view type. No values are bound, so the dirty flag only tracks
 * a pending rebind: invalidateAll sets it and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;
import cz.pelvedex.praguepublictransport.view.ParkingProgressLayout;
import cz.pelvedex.praguepublictransport.view.ParkingTowerSessionInfoLayout;

/**
 * Binds the activity_parking_tower_session_detail layout.
 */
public final class ParkingTowerSessionDetailBinding extends ParkingDetailBinding {
    /**
     * Slot 0 is not listed here because it holds the root RelativeLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_warning, 1);
        sViewsWithIds.put(ViewIds.layout_tower_info, 2);
        sViewsWithIds.put(ViewIds.rl_parking_progress, 3);
        sViewsWithIds.put(ViewIds.scroll_view, 4);
        sViewsWithIds.put(ViewIds.status_bar_scrim, 5);
        sViewsWithIds.put(ViewIds.toolbar, 6);
        sViewsWithIds.put(ViewIds.tv_title, 7);
        sViewsWithIds.put(ViewIds.layout_app_bar, 8);
    }

    public ParkingTowerSessionDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The array has nine slots: the root at 0 and the eight ids of the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ParkingTowerSessionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ParkingItemInfoLayout) bindings[1],
                (ParkingTowerSessionInfoLayout) bindings[2],
                (ParkingProgressLayout) bindings[3],
                (NestedScrollView) bindings[4],
                (View) bindings[5],
                (Toolbar) bindings[6],
                (TextView) bindings[7]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Marks the root as belonging to this binding; this runs after the root's layout tag has
        // been cleared just above.
        setRootTag(root);
        // Leaves a rebind pending from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; 1 is the only flag, since no variable is bound.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, so clearing the flag is all that ends the pending
            // state reported by hasPendingBindings.
            mDirtyFlags = 0L;
        }
    }
}
