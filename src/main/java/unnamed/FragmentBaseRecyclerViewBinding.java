/*
 * Abstract holder for a shared list-screen layout: a RecyclerView inside a swipe-refresh wrapper,
 * an empty state made of a container, an image and a text, and a CustomProgressBar held in
 * errorView. A subclass passes all six views to the constructor, which stores them in final
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the fragment_base_recycler_view layout.
 */
public abstract class FragmentBaseRecyclerViewBinding extends AbstractViewBinding {
    public final ImageView emptyImage;
    public final LinearLayout emptyView;
    public final CustomProgressBar errorView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyText;

    /**
     * The order here differs from the field grouping one might expect, so a subclass must match it
     * exactly.
     */
    public FragmentBaseRecyclerViewBinding(DataBindingComponent bindingComponent, View root,
            ImageView emptyImage,
            LinearLayout emptyView,
            CustomProgressBar errorView,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh,
            TextView emptyText) {
        // Passes 0, where the about, accessibility and data-sources bindings pass 1.
        super(bindingComponent, root, 0);
        this.emptyImage = emptyImage;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }
}
