/*
 * Holds typed references to the views of a data-binding list layout, so code can reach the
 * recycler, refresh, progress and empty-state views without looking them up by id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public abstract class ListFragmentBinding extends AbstractViewBinding {
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    public final CustomProgressBar progressBar;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * A nested binding, not a view; the toolbar's own views are reached through it.
     */
    public final TextViewBinding toolbar;

    /**
     * Parameter order differs from field order: the toolbar binding comes fourth and the empty
     * text last, so callers must follow this signature rather than the field list.
     */
    public ListFragmentBinding(DataBindingComponent bindingComponent, View view, ImageView imageView, TextViewBinding textViewBinding, LinearLayout linearLayout, CustomProgressBar customProgressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView textView) {
        super(bindingComponent, view, 1);
        this.iconImage = imageView;
        this.toolbar = textViewBinding;
        this.contentLayout = linearLayout;
        this.progressBar = customProgressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.emptyText = textView;
    }
}
