/*
 * Its public constructor takes views that are already resolved, and it neither maps them, tags the
 * root nor invalidates. sViewsWithIds gives slots 1 to 6 for the ids a mapper resolves. The dirty
 * flag only records whether executeBindings has run, since that method just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_departures layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class DeparturesBindingImpl extends DeparturesBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * The constructor never calls invalidateAll, so this initial -1 is what keeps
     * hasPendingBindings true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.scroll_view, 1);
        sViewsWithIds.put(ViewIds.layout_content, 2);
        sViewsWithIds.put(ViewIds.tv_stop, 3);
        sViewsWithIds.put(ViewIds.ll_choose_stop, 4);
        sViewsWithIds.put(ViewIds.tv_no_connection_or_departures, 5);
        sViewsWithIds.put(ViewIds.pb_departures_loading, 6);
    }

    public DeparturesBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout departuresContainer, CustomProgressBar progressBar, LinearLayout stopButton, NestedScrollView scrollView, SwipeRefreshLayout swipeRefresh, TextView emptyText, TextView stopNameText) {
        // Passes the views straight through, so their order must match the parameters of
        // DeparturesBinding.
        super(bindingComponent, root, departuresContainer, progressBar, stopButton, scrollView, swipeRefresh, emptyText, stopNameText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            mDirtyFlags = 0L;
        }
    }
}
