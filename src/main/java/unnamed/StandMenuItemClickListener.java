/*
 * Handles a popup menu choice by using the item id as an index into the stands list and switching
 * the departures fragment to the chosen stand.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.List;

public final class StandMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final DeparturesFragment fragment;
    public final List stands;

    public StandMenuItemClickListener(DeparturesFragment fragment, List stands) {
        this.fragment = fragment;
        this.stands = stands;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Menu item ids must be valid indices into stands; a null entry leaves the fragment
        // untouched.
        Stand stand = (Stand) stands.get(itemId);
        if (stand != null) {
            DeparturesFragment fragment = this.fragment;
            // Cancels the pending refresh before markers and departures are reloaded for the new
            // stand.
            fragment.cancelRefresh();
            fragment.setMenuIcon(R.drawable.ic_filter_full);
            fragment.addStandMarkers(fragment.stands, stand, false);
            fragment.binding.departuresContainer.removeAllViews();
            fragment.loadDepartures(stand.id, false);
        }
        // Returns true even for a null stand, so every click is consumed.
        return true;
    }
}
