/*
 * Handles the sort popup of the intermodal results. Each menu id maps to an order key string,
 * which is stored on the fragment, shown in the sort title and used to sort the routes that the
 * adapter already holds.
 */
package unnamed;

import android.view.MenuItem;

import android.widget.PopupMenu;

import java.util.ArrayList;

/**
 * The sort menu of the intermodal results: the chosen order becomes the fragment's routesOrder,
 * its title shows it, and the routes on screen are sorted again.
 */
public final class OrderMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final IptResultsFragment fragment;

    public OrderMenuClickListener(IptResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        String order;
        if (id == ViewIds.order_by_departure_option) {
            order = "DEPARTURE_TIME";
        } else if (id == ViewIds.order_by_arrival_option) {
            order = "ARRIVAL_TIME";
        } else if (id == ViewIds.order_by_price_option) {
            order = "PRICE";
        } else if (id == ViewIds.order_by_time_option) {
            order = "TRAVEL_TIME";
        } else if (id == ViewIds.order_by_distance_option) {
            order = "DISTANCE";
        } else if (id == ViewIds.order_by_recommended_option) {
            order = "RECOMMENDED";
        } else {
            // An unknown menu id returns false, so the click is left to other handlers and nothing
            // on the fragment changes.
            return false;
        }
        // The order is stored before the adapter check, so it is kept even when there are no
        // routes to sort yet.
        fragment.routesOrder = order;
        fragment.updateSortTitle(order, true);
        IptRouteAdapter adapter = fragment.routesAdapter;
        if (adapter != null && adapter.items != null) {
            // Sorting works on a new list copied from adapter.items, so the adapter's own list is
            // not reordered before replaceItems takes the sorted one.
            adapter.replaceItems(IptResultsFragment.sortRoutes(order, new ArrayList<>(adapter.items)), false);
        }
        // Returning true tells PopupMenu that the click was consumed.
        return true;
    }
}
