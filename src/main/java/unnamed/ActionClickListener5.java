/*
 * Dispatches one click to one of six behaviours chosen by the action type fixed at construction,
 * and casts the stored target and payload to the types that behaviour expects. Action 0 resets
 * route filters, 1 shares a sale point's location from the map, and 2 advances a pager or confirms
 * on its last page. Action 3 opens navigation for a route segment, 4 starts a parking purchase,
 * and any other value loads a ticket's product. The caller must pair the action type with a
 * matching target and payload, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;
import cz.pelvedex.praguepublictransport.models.InitialAdvancedFilters;
import cz.pelvedex.praguepublictransport.models.PointOfSale;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSellPlace;

import java.util.ArrayList;
import java.util.HashSet;

public final class ActionClickListener5 implements View.OnClickListener {

    /**
     * Receiver of the action. Its runtime type depends on actionType: for example an
     * AdvancedOptionsActivity for 0, or a ticket view holder for the default branch.
     */
    public final Object target;
    /**
     * Data the action works on. For example, the HashSet of transport modes for 0, a PointOfSale
     * for 1, or a Ticket for the default branch.
     */
    public final Object payload;
    /**
     * Selects the switch branch in onClick. Values other than 0 to 4, including negatives, all
     * fall to the ticket branch.
     */
    public final int actionType;

    public ActionClickListener5(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int type = actionType;
        Object obj = payload;
        Object obj2 = target;
        Bundle bundle;
        switch (type) {
            case 0:
                AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) obj2;
                HashSet set = (HashSet) obj;
                int defaultValue = AdvancedOptionsActivity.DEFAULT_VALUE;
                InitialAdvancedFilters initialAdvancedFilters = AppPreferences.instance.getInitialAdvancedFilters();
                // Builds new filters from the stored initial ones, so the activity's current
                // filters are replaced rather than edited before they are bound to the views.
                advancedOptionsActivity.currentFilters = new AdvancedFilters(initialAdvancedFilters);
                advancedOptionsActivity.bindFilterValues(advancedOptionsActivity.currentFilters, IptMapUtils.isIptDisabled());
                // Clears and refills the passed set in place, so every holder of this same set
                // object sees exactly the initial transport modes afterwards.
                set.clear();
                set.addAll(initialAdvancedFilters.getInitialMaxTransportModes());
                advancedOptionsActivity.setTransportModesEnabled(set, IptMapUtils.isIptDisabled());
                Toast.makeText(advancedOptionsActivity, advancedOptionsActivity.getString(StringRes.advanced_reseted_toast), Toast.LENGTH_SHORT).show();
                AnalyticsLogger logger = AnalyticsLogger.instance;
                logger.getClass();
                bundle = new Bundle();
                // The reset event is logged with an empty bundle, so it carries only its name.
                logger.logEvent("route_settings_reset", bundle);
                break;
            case 1:
                BottomSheetMapSellPlace.SellPlaceListener sellPlaceListener = (BottomSheetMapSellPlace.SellPlaceListener) obj2;
                PointOfSale pointOfSale = (PointOfSale) obj;
                int sheetDefault = BottomSheetMapSellPlace.DEFAULT_VALUE;
                double d = pointOfSale.lat;
                double d2 = pointOfSale.lon;
                String str = pointOfSale.name;
                // The listener must really be a SellPlaceSheetListener. Its fragment shares the
                // point's latitude, longitude and name under the source tag map_sales.
                MapFragment mapFragment = ((SellPlaceSheetListener) sellPlaceListener).fragment;
                int mapType = MapFragment.TYPE_DEFAULT;
                mapFragment.shareLocation(d, d2, str, "map_sales", null, false);
                break;
            case 2:
                HowItWorksFragment howItWorksFragment = (HowItWorksFragment) obj2;
                ArrayList pages = (ArrayList) obj;
                // Example with 3 pages: on item 1 the pager moves to item 2; on item 2, the last,
                // the confirmation callback runs instead.
                if (howItWorksFragment.binding.viewPager.getCurrentItem() != pages.size() - 1) {
                    ViewPager viewPager = howItWorksFragment.binding.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    break;
                } else {
                    ConfirmationCallback confirmationCallback = howItWorksFragment.interactionListener;
                    if (confirmationCallback != null) {
                        confirmationCallback.onConfirm();
                        break;
                    } else {
                        // On the last page with no listener set, the click does nothing.
                        return;
                    }
                }
            case 3:
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) obj2;
                // The segment is stored on the fragment first, and the dialog label below is
                // derived from that stored segment's transport mode.
                iptRouteDetailFragment.pendingSegment = (IptRouteSegment) obj;
                IptMapUtils.logSegmentEvent(iptRouteDetailFragment.pendingSegment, "ipt");
                iptRouteDetailFragment.showNavigationDialog(IptMapUtils.getNavigateToLabel(iptRouteDetailFragment.context, iptRouteDetailFragment.pendingSegment.getTransportMode()));
                break;
            case 4:
                IptRouteSegmentDetailFragment iptRouteSegmentDetailFragment = (IptRouteSegmentDetailFragment) obj2;
                IptRouteSegment iptRouteSegment = (IptRouteSegment) obj;
                // Passes the segment's parking and the id, type and zone type of its drop-off car
                // parking, with source tag ipt_segment and two null arguments. Each getter in the
                // chain must return non-null.
                iptRouteSegmentDetailFragment.startActivity(ParkingPurchaseActivity.createIntent(iptRouteSegmentDetailFragment.context, iptRouteSegment.getParking(), null, null, "ipt_segment", iptRouteSegment.getDropOffDetails().getCarParkingDetails().getCarParking().getId(), iptRouteSegment.getDropOffDetails().getCarParkingDetails().getCarParking().getType(), iptRouteSegment.getDropOffDetails().getCarParkingDetails().getCarParking().getZoneType()));
                break;
            default:
                TicketListAdapter2.TicketAnimHolder ticketAnimHolder = (TicketListAdapter2.TicketAnimHolder) obj2;
                Ticket ticket = (Ticket) obj;
                // The adapter is reached through the holder's binding adapter and must be a
                // TicketListAdapter2.
                TicketListAdapter2 ticketListAdapter2 = (TicketListAdapter2) ticketAnimHolder.getBindingAdapter();
                Context context = ticketListAdapter2.context;
                ImageView imageView = ticketAnimHolder.actionIcon;
                TicketsManager ticketsManager = TicketsManager.instance;
                int id = ticket.getProduct().getId();
                ProductLoadCallback listener = new ProductLoadCallback(ticketListAdapter2, context, imageView, ticket);
                ticketsManager.getClass();
                // Loads the product by the ticket's product id. The callback gets the adapter,
                // context, action icon and ticket to work with once loading ends.
                TicketsManager.loadProduct(context, id, listener);
                break;
        }
    }
}
