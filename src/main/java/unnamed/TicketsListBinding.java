/*
 * Data binding for a tickets list layout that binds no variables, so its only state is a dirty
 * flag. invalidateAll sets the flag and requests a rebind, and executeBindings clears it without
 * touching any view. hasPendingBindings therefore reports true only between those calls.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class TicketsListBinding extends ParkingLayoutBinding {
    /**
     * Maps each of seven view ids to an index from 1 to 7.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.pb_loading, 1);
        sViewsWithIds.put(ViewIds.layout_no_tickets, 2);
        sViewsWithIds.put(ViewIds.iv_no_tickets, 3);
        sViewsWithIds.put(ViewIds.tv_no_tickets, 4);
        sViewsWithIds.put(ViewIds.fl_buy_ticket, 5);
        sViewsWithIds.put(ViewIds.btn_buy_ticket, 6);
        sViewsWithIds.put(ViewIds.rv_tickets, 7);
    }

    @Override
    public final void executeBindings() {
        // mDirtyFlags is read and written only while holding this object's lock.
        synchronized (this) {
            // Nothing is bound, so executing only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writers, so a concurrent invalidateAll is seen.
            if (mDirtyFlags != 0) return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, once the flag is set, so the scheduled
        // executeBindings finds it dirty.
        requestRebind();
    }

    public TicketsListBinding(
            final DataBindingComponent component,
            final View root,
            final Button actionButton,
            final ImageView image,
            final LinearLayout contentLayout,
            final CustomProgressBar progressBar,
            final RecyclerView recycler,
            final SwipeRefreshLayout swipeRefresh,
            final TextView textView
    ) {
        // The views are passed up in the same order received.
        super(component, root, actionButton, image, contentLayout, progressBar, recycler, swipeRefresh, textView);
    }
}
