/*
 * Binds the ticket history screen's layout. Static tables map the include at view index 1 to its
 * archived-item layout and give the other views their indices. The class has no bound variables of
 * its own. So executeBindings only clears mDirtyFlags and runs the included toolbar binding, and
 * the pending and invalidate checks also defer to the toolbar. The three methods read and write
 * mDirtyFlags under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public final class TicketsHistoryBinding extends ListFragmentBinding {
    /**
     * Thirteen slots cover view indices 0 through 12, the highest index used in the tables below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Index 1 includes the item_tickets_history_archived layout, whose binding sits at index
        // 2.
        sIncludes.setIncludes(1, new String[]{"item_tickets_history_archived"}, new int[]{2}, new int[]{R.layout.item_tickets_history_archived});
        sViewsWithIds = new SparseIntArray();
        // Each of these views gets an index from 3 to 12 so the base binding can find it by index.
        sViewsWithIds.put(R.id.layout_app_bar, 3);
        sViewsWithIds.put(R.id.status_bar_scrim, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 6);
        sViewsWithIds.put(R.id.shadow_tts_1, 7);
        sViewsWithIds.put(R.id.ll_no_tickets, 8);
        sViewsWithIds.put(R.id.iv_no_tickets, 9);
        sViewsWithIds.put(R.id.tv_no_tickets, 10);
        sViewsWithIds.put(R.id.pb_loading, 11);
        sViewsWithIds.put(R.id.rv_tickets, 12);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags before running the toolbar binding means a change that arrives
            // during execution marks the binding dirty again rather than being lost.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value counts as pending, and the included toolbar can report
            // pending on its own.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting a nonzero value makes hasPendingBindings report true until executeBindings
            // clears it.
            this.mDirtyFlags = 2;
        }
        // The toolbar is invalidated too, so its own pending check agrees before the rebind is
        // requested.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    public TicketsHistoryBinding(DataBindingComponent component, View root, ImageView ivNoTickets, TextViewBinding archivedItem, LinearLayout llNoTickets, CustomProgressBar pbLoading, RecyclerView rvTickets, SwipeRefreshLayout swipeRefreshLayout, TextView tvNoTickets) {
        super(component, root, ivNoTickets, archivedItem, llNoTickets, pbLoading, rvTickets, swipeRefreshLayout, tvNoTickets);
    }
}
