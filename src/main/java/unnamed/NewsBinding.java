/*
 * Holds the views of the news screen and the binding of its included toolbar, and forwards each
 * binding step to that toolbar. A static table fixes the slot of every view, and dirty flags
 * record whether a rebind is due. invalidateAll, hasPendingBindings and executeBindings each act
 * on this binding first and then on the toolbar binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_news layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class NewsBinding extends AbstractViewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ImageView emptyImage;
    public final LinearLayout emptyLayout;
    public final ToolbarBinding toolbarBinding;
    public final CustomProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyText;
    /**
     * Starts with every bit set, so the binding reports pending work until its first
     * executeBindings clears the flags.
     */
    public long mDirtyFlags = -1L;

    static {
        // Eight slots: the root at 0, the included toolbar at 1, and the six id-bearing views at 2
        // to 7 from the table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The toolbar include sits in the root (index 0) and fills slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{LayoutRes.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 2);
        sViewsWithIds.put(ViewIds.layout_no_news, 3);
        sViewsWithIds.put(ViewIds.iv_no_news, 4);
        sViewsWithIds.put(ViewIds.tv_no_news, 5);
        sViewsWithIds.put(ViewIds.pb_loading, 6);
        sViewsWithIds.put(ViewIds.rv_news, 7);
    }

    public NewsBinding(DataBindingComponent bindingComponent, View root, ImageView emptyImage, LinearLayout emptyLayout, ToolbarBinding toolbarBinding, CustomProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView emptyText) {
        super(bindingComponent, root, 1);
        this.emptyImage = emptyImage;
        this.emptyLayout = emptyLayout;
        this.toolbarBinding = toolbarBinding;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The included toolbar binding keeps its own flags, so it is invalidated as well.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Flags are cleared before the toolbar runs, so an invalidation that arrives during that
        // run stays pending.
        executeBindingsOn(toolbarBinding);
    }
}
