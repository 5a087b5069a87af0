/*
 * Wraps the passes screen's layout: the public constructor lets mapBindings collect the root, the
 * views with ids and one included row into an 11-slot array, and the private constructor casts the
 * slots and hands them to TicketListBinding. The included archived-tickets row has its own
 * binding, so invalidation, the pending check and execution each pass on to it after this
 * binding's dirty flag is handled. There are no bound variables, so one flag bit is this binding's
 * whole state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binds the fragment_passes layout.
 */
public final class PassesBinding extends TicketListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, every bit set; the constructor's invalidateAll brings it down to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        // Eleven slots: 0 is the root, 3 the included row (placed under slot 0 by setIncludes),
        // and the rest are the views found by the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"item_tickets_history_archived"}, new int[]{3}, new int[]{LayoutRes.item_tickets_history_archived});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_passes_log_in, 1);
        sViewsWithIds.put(ViewIds.iv_no_identifiers, 2);
        sViewsWithIds.put(ViewIds.layout_no_identifiers, 4);
        sViewsWithIds.put(ViewIds.layout_passes, 5);
        sViewsWithIds.put(ViewIds.rl_passes_logged_in, 6);
        sViewsWithIds.put(ViewIds.rl_passes_logged_out, 7);
        sViewsWithIds.put(ViewIds.rv_identifiers, 8);
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 9);
        sViewsWithIds.put(ViewIds.tv_no_identifiers, 10);
    }

    public PassesBinding(DataBindingComponent bindingComponent, View root) {
        // 11 must match the slot count used above, or bindings[10] would be out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PassesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (ImageView) bindings[2],
                (TextViewBinding) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[7],
                (RecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[9],
                (TextView) bindings[10]);
        // Links the included row's binding to this one, so its rebinds are driven from here.
        setContainedBinding(this.archivedItem);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included row is invalidated too, so both rebind on the next pass.
        archivedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Even with its own flag clear, this binding still counts as pending while the included
        // row has work.
        return archivedItem.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Only the included row has bindings to run; this binding's own pass just clears the flag.
        executeBindingsOn(archivedItem);
    }
}
