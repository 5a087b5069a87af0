/*
 * Abstract holder for the alternative-parking search screen's views: a route header, a
 * swipe-refresh wrapper, a container for routes, and separate loading and error layouts with the
 * error text. A subclass passes them all in, and they are kept in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.FindAlternativeParkingRouteLayout;

/**
 * Views of the fragment_find_alternative_parking layout.
 */
public abstract class FragmentFindAlternativeParkingBinding extends AbstractViewBinding {
    public final FindAlternativeParkingRouteLayout routeHeader;
    public final LinearLayout errorLayout;
    /**
     * Despite its name, this field holds the included toolbar's binding, not a view group.
     */
    public final ToolbarBinding container;
    public final LinearLayout routesContainer;
    public final LinearLayout loadingLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView errorText;

    public FragmentFindAlternativeParkingBinding(DataBindingComponent bindingComponent, View root,
            FindAlternativeParkingRouteLayout routeHeader,
            LinearLayout errorLayout,
            ToolbarBinding container,
            LinearLayout routesContainer,
            LinearLayout loadingLayout,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView errorText) {
        // Passes 0 to the superclass, where the about, data-sources and identifier bindings pass
        // 1.
        super(bindingComponent, root, 0);
        this.routeHeader = routeHeader;
        this.errorLayout = errorLayout;
        this.container = container;
        this.routesContainer = routesContainer;
        this.loadingLayout = loadingLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.errorText = errorText;
    }
}
