/*
 * Holds the views of the departures screen for code that fills them. These are a container for the
 * departure rows, a progress bar, a stop button with the stop's name text, a scroll view, a
 * swipe-refresh layout and a text for when there is nothing to show. A subclass passes the views
 * in, and the constructor stores each in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the fragment_departures layout.
 */
public abstract class DeparturesBinding extends AbstractViewBinding {
    public final LinearLayout departuresContainer;
    public final CustomProgressBar progressBar;
    public final LinearLayout stopButton;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyText;
    public final TextView stopNameText;

    /**
     * The argument order must match the subclass call. The two LinearLayouts and the two TextViews
     * share a type, so swapping either pair still compiles.
     */
    public DeparturesBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout departuresContainer,
            CustomProgressBar progressBar,
            LinearLayout stopButton,
            NestedScrollView scrollView,
            SwipeRefreshLayout swipeRefresh,
            TextView emptyText,
            TextView stopNameText) {
        super(bindingComponent, root, 0);
        this.departuresContainer = departuresContainer;
        this.progressBar = progressBar;
        this.stopButton = stopButton;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
        this.stopNameText = stopNameText;
    }
}
