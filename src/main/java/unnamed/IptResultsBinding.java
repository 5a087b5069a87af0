/*
 * Data binding for the trip results layout. mapBindings walks the view tree and puts each view
 * whose id is in sViewsWithIds into an 18-slot array. The private constructor casts each slot to
 * its view type and hands it to RefreshLayoutBinding. The layout binds no values, so mDirtyFlags
 * only records whether a pass is pending, and a pass just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_ipt_results layout.
 */
public final class IptResultsBinding extends RefreshLayoutBinding {
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is left for the root LinearLayout,
     * which the constructor reads from that index.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set. The constructor's invalidateAll sets it to 1, and 0 means
     * there is nothing left to bind.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 1);
        sViewsWithIds.put(ViewIds.scroll_view, 2);
        sViewsWithIds.put(ViewIds.rv_trips, 3);
        sViewsWithIds.put(ViewIds.layout_loading, 4);
        sViewsWithIds.put(ViewIds.pb_loading, 5);
        sViewsWithIds.put(ViewIds.layout_no_data, 6);
        sViewsWithIds.put(ViewIds.layout_error, 7);
        sViewsWithIds.put(ViewIds.tv_error_title, 8);
        sViewsWithIds.put(ViewIds.tv_error, 9);
        sViewsWithIds.put(ViewIds.tv_error_message, 10);
        sViewsWithIds.put(ViewIds.ll_action_btns, 11);
        sViewsWithIds.put(ViewIds.btn_primary_action, 12);
        sViewsWithIds.put(ViewIds.tv_secondary_action, 13);
        sViewsWithIds.put(ViewIds.btn_filter, 14);
        sViewsWithIds.put(ViewIds.tv_filter_count, 15);
        sViewsWithIds.put(ViewIds.ll_routes_order, 16);
        sViewsWithIds.put(ViewIds.tv_routes_order, 17);
    }

    public IptResultsBinding(DataBindingComponent bindingComponent, View root) {
        // 18 is the slot count: the root plus 17 mapped ids. It must grow with every id added
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private IptResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 12 and 13 are each passed twice, so two of the parent's parameters receive the
        // same view for each of them.
        super(bindingComponent, root,
                (SwipeRefreshLayout) bindings[1],
                (SwipeRefreshLayout) bindings[1],
                (ScrollView) bindings[2],
                (RecyclerView) bindings[3],
                (LinearLayout) bindings[4],
                (CustomProgressBar) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (LinearLayout) bindings[11],
                (Button) bindings[12],
                (Button) bindings[12],
                (Button) bindings[13],
                (Button) bindings[13],
                (LinearLayout) bindings[14],
                (TextView) bindings[15],
                (LinearLayout) bindings[16],
                (TextView) bindings[17]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root's tag, then marks everything dirty and schedules the
        // first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps the flag consistent between this, hasPendingBindings and
            // executeBindings when they run on different threads.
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
            // A pass has nothing to set, so clearing the flag is all it does; after it,
            // hasPendingBindings returns false.
            mDirtyFlags = 0L;
        }
    }
}
