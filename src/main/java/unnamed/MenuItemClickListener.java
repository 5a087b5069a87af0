/*
 * Handles popup menu picks for two screens, chosen by the type given at construction. Type 0
 * treats the owner as the routing results screen and maps the picked item to a transport mode
 * string, while any other type treats the owner as a parking screen and turns the item id into a
 * maximum price. On a mode change it records the previous mode, updates the filter title, starts
 * the refresh spinner, and then either shows the cached response again or starts a new search. The
 * owner is cast without a check, so the type must match the fragment passed in.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.ParkingFilter;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoutingResponse;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Selects the branch in onMenuItemClick: 0 for the routing results screen, and any other value
     * for the parking price filter.
     */
    public final int type;
    public final BaseBindingFragment owner;

    public MenuItemClickListener(BaseBindingFragment baseBindingFragment, int i) {
        this.type = i;
        this.owner = baseBindingFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        String transportMode;
        switch (this.type) {
            case 0:
                IptResultsFragment iptResultsFragment = (IptResultsFragment) this.owner;
                int itemId = menuItem.getItemId();
                if (itemId == ViewIds.own_car_option) {
                    transportMode = "CAR";
                } else if (itemId == ViewIds.own_bike_option) {
                    transportMode = "BICYCLE";
                } else if (itemId == ViewIds.shared_scooter_option) {
                    transportMode = "SHARED_SCOOTER";
                } else if (itemId == ViewIds.shared_bike_option) {
                    transportMode = "SHARED_BIKE";
                } else if (itemId == ViewIds.shared_moped_option) {
                    transportMode = "SHARED_MOPED";
                } else if (itemId == ViewIds.shared_car_option) {
                    transportMode = "SHARED_CAR";
                } else if (itemId == ViewIds.taxi_option) {
                    transportMode = "TAXI";
                } else {
                    transportMode = null;
                }
                String currentMode = iptResultsFragment.selectedTransportMode;
                // Goes on only when the mode really changes, null included, so picking the current
                // mode again returns true with no effect. For example, current "CAR" with "CAR"
                // picked is skipped, and current null with "TAXI" picked goes on.
                if ((currentMode == null && transportMode != null)
                        || (currentMode != null && transportMode == null)
                        || (currentMode != null && !currentMode.equals(transportMode))) {
                    iptResultsFragment.initialTransportMode = iptResultsFragment.selectedTransportMode;
                    iptResultsFragment.selectedTransportMode = transportMode;
                    ServerClock serverClock = ServerClock.instance;
                    // Without the server clock nothing more happens and false is returned, though
                    // the new mode has already been stored above.
                    if (serverClock == null) {
                        Logger2.error("ServerTime not initialized. Call init(context) first.");
                        return false;
                    }
                    long time = serverClock.now().getTime();
                    iptResultsFragment.updateFilterTitle(iptResultsFragment.selectedTransportMode, true);
                    iptResultsFragment.binding.refreshLayout.setRefreshing(true);
                    String selectedMode = iptResultsFragment.selectedTransportMode;
                    // Only no mode, own car or own bike can reuse the cached response, so the
                    // shared modes and taxi go straight to a new search.
                    if (selectedMode == null || "CAR".equals(selectedMode) || "BICYCLE".equals(iptResultsFragment.selectedTransportMode)) {
                        IptRoutingResponse iptRoutingResponse = iptResultsFragment.lastResponse;
                        if (iptRoutingResponse != null) {
                            long requestStamp = iptResultsFragment.requestStamp;
                            // a response younger than a minute is shown again without a new search
                            if (requestStamp > 0 && time - requestStamp < 60000) {
                                iptResultsFragment.showResponse(iptRoutingResponse, iptResultsFragment.routesOrder, iptResultsFragment.selectedTransportMode, iptResultsFragment.filterState.baseFromName, iptResultsFragment.filterState.baseToName);
                                return true;
                            }
                        }
                    }
                    // Reached when the mode needs fresh results, no response is cached, or the
                    // cached one is older than a minute or has no stamp.
                    iptResultsFragment.startSearch();
                }
                return true;
            default:
                BindingHolder owner = (BindingHolder) this.owner;
                int itemId2 = menuItem.getItemId();
                // Item ids double as prices: -1 stands for a zero limit, Integer.MAX_VALUE removes
                // the limit, and any other id becomes the price itself, so id 30 sets a limit of
                // 30.0.
                if (itemId2 == -1) {
                    owner.parkingFilter.setMaxPrice(Float.valueOf(0.0f));
                } else if (itemId2 == Integer.MAX_VALUE) {
                    owner.parkingFilter.setMaxPrice(null);
                } else {
                    Float valueOf = Float.valueOf((float) itemId2);
                    ParkingFilter parkingFilter = owner.parkingFilter;
                    parkingFilter.setMaxPrice(valueOf);
                }
                // The filter is applied first, then the price label is refreshed from the value
                // just stored.
                owner.applyFilter(owner.parkingFilter);
                owner.updatePriceText(owner.parkingFilter.getMaxPrice());
                return true;
        }
    }
}
