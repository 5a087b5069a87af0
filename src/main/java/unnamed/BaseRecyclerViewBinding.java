/*
 * Binding for a layout with no variables, so executeBindings has nothing to set. The dirty flags
 * only record whether a rebind is pending: invalidateAll sets them and asks for a rebind, and
 * executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_base_recycler_view layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class BaseRecyclerViewBinding extends FragmentBaseRecyclerViewBinding {
    /**
     * Ids of the layout's views, filled once when the class loads.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.layout_no_data, 1);
        sViewsWithIds.put(ViewIds.iv_icon, 2);
        sViewsWithIds.put(ViewIds.tv_empty, 3);
        sViewsWithIds.put(ViewIds.pb_loading, 4);
        sViewsWithIds.put(ViewIds.rv_data, 5);
    }

    public BaseRecyclerViewBinding(DataBindingComponent bindingComponent, View root, ImageView emptyImage, LinearLayout emptyView, CustomProgressBar errorView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView emptyText) {
        super(bindingComponent, root, emptyImage, emptyView, errorView, recyclerView, swipeRefresh, emptyText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock, which hasPendingBindings and executeBindings also
            // hold, so the reads see this value.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, the initial -1 included.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole bind.
            mDirtyFlags = 0L;
        }
    }
}
