/*
 * Keeps references to the views of one inflated layout as final fields that the constructor fills
 * once, so a binding never switches to other views. The class is abstract, so only a concrete
 * subclass can create it, and that subclass must pass the views up in the constructor's order.
 */
package unnamed;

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
 * Views of the fragment_ipt_results layout.
 */
public abstract class RefreshLayoutBinding extends AbstractViewBinding {
    /**
     * None of these fields is checked for null here; each holds whatever view the subclass passed
     * in.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final ScrollView resultsView;
    public final RecyclerView recyclerView;
    public final LinearLayout loadingLayout;
    public final CustomProgressBar progressBar;
    public final LinearLayout emptyView;
    public final LinearLayout errorLayout;
    public final TextView errorTitle;
    public final TextView errorText;
    public final TextView errorMessage;
    public final LinearLayout errorButtonsLayout;
    public final Button primaryActionButton;
    public final Button primaryButton;
    public final Button secondaryActionButton;
    public final Button secondaryButton;
    public final LinearLayout filterButton;
    public final TextView filterTitle;
    public final LinearLayout sortButton;
    public final TextView sortTitle;

    /**
     * Views arrive in the same order as the fields. Several share a type (two SwipeRefreshLayouts,
     * four Buttons, several TextViews and LinearLayouts), so a caller that swaps two of them still
     * compiles but binds those fields to the wrong views.
     */
    public RefreshLayoutBinding(DataBindingComponent bindingComponent, View root,
            SwipeRefreshLayout swipeRefreshLayout,
            SwipeRefreshLayout refreshLayout,
            ScrollView resultsView,
            RecyclerView recyclerView,
            LinearLayout loadingLayout,
            CustomProgressBar progressBar,
            LinearLayout emptyView,
            LinearLayout errorLayout,
            TextView errorTitle,
            TextView errorText,
            TextView errorMessage,
            LinearLayout errorButtonsLayout,
            Button primaryActionButton,
            Button primaryButton,
            Button secondaryActionButton,
            Button secondaryButton,
            LinearLayout filterButton,
            TextView filterTitle,
            LinearLayout sortButton,
            TextView sortTitle) {
        // The 0 tells the base class that this binding has no observed data fields to track.
        super(bindingComponent, root, 0);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.refreshLayout = refreshLayout;
        this.resultsView = resultsView;
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.errorLayout = errorLayout;
        this.errorTitle = errorTitle;
        this.errorText = errorText;
        this.errorMessage = errorMessage;
        this.errorButtonsLayout = errorButtonsLayout;
        this.primaryActionButton = primaryActionButton;
        this.primaryButton = primaryButton;
        this.secondaryActionButton = secondaryActionButton;
        this.secondaryButton = secondaryButton;
        this.filterButton = filterButton;
        this.filterTitle = filterTitle;
        this.sortButton = sortButton;
        this.sortTitle = sortTitle;
    }
}
