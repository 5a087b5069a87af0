/*
 * Data binding for a trips results screen with no included layouts. mapBindings fills a 13-slot
 * array, finding slots 2 to 12 through viewsWithIds; slots 0 and 1 are LinearLayouts whose tags
 * the constructor clears. The constructor passes a subset of the views to ResultsBinding. There
 * are no variables to bind, so executeBindings only clears dirtyFlags, and invalidateAll sets flag
 * 1 and schedules a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TripsFragmentBinding extends ResultsBinding {

    public static final SparseIntArray viewsWithIds;
    /**
     * All bits start set, so the first hasPendingBindings() check reports pending bindings.
     */
    public long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // Each value is the slot where mapBindings stores the view with that id. For example,
        // rv_trips lands in slot 12 and is passed on as the RecyclerView.
        viewsWithIds.put(ViewIds.sc_loading, 2);
        viewsWithIds.put(ViewIds.layout_error, 3);
        viewsWithIds.put(ViewIds.iv_error, 4);
        viewsWithIds.put(ViewIds.tv_error_title, 5);
        viewsWithIds.put(ViewIds.tv_error, 6);
        viewsWithIds.put(ViewIds.fl_filter, 7);
        viewsWithIds.put(ViewIds.btn_filter, 8);
        viewsWithIds.put(ViewIds.fl_back, 9);
        viewsWithIds.put(ViewIds.btn_back, 10);
        viewsWithIds.put(ViewIds.swipe_refresh_layout, 11);
        viewsWithIds.put(ViewIds.rv_trips, 12);
    }

    public TripsFragmentBinding(DataBindingComponent component, View view) {
        // null includes: this layout has no included bindings, so executeBindings(), hasPendingBindings() and invalidateAll() touch only this
        // binding's own flags.
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, viewsWithIds));
    }

    private TripsFragmentBinding(DataBindingComponent component, View view, Object[] objects) {
        // Arguments follow the ResultsBinding constructor rather than slot order: slots 10, 7, 3,
        // 12, 2, 11, 6, then 5.
        super(component, view, (Button) objects[10], (FrameLayout) objects[7], (LinearLayout) objects[3],
                (RecyclerView) objects[12], (ScrollView) objects[2],
                (SwipeRefreshLayout) objects[11], (TextView) objects[6],
                (TextView) objects[5]);
        Button backButton = (Button) objects[10];
        LinearLayout filterButton = (LinearLayout) objects[8];
        FrameLayout backLayout = (FrameLayout) objects[9];
        FrameLayout filterLayout = (FrameLayout) objects[7];
        ImageView errorImage = (ImageView) objects[4];
        ((LinearLayout) objects[0]).setTag(null);
        ((LinearLayout) objects[1]).setTag(null);
        setRootTag(view);
        // Sets flag 1 and requests the first bind, so a new binding starts with work pending.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Read under the same lock that executeBindings() and invalidateAll() write under.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true. invalidateAll writes 1 and
            // executeBindings writes 0.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
