/*
 * One click listener class serving several screens. The integer type decides how target and
 * payload are cast and used. Type 0 launches the taxi filter screen through a result launcher, and
 * type 1 opens a point of sale on the map. Type 2 opens an alternative-parking search for a route
 * segment, and type 3 opens an ISIC card URL in a VIEW intent. Any other type forwards a ticket
 * click to the ticket list adapter's handler. A type paired with objects of the wrong classes
 * fails with ClassCastException at click time.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.TaxiFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PointOfSale;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSellPlace;

public final class ViewClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;
	public final Object payload;

	public ViewClickListener(int type, Object target, Object payload) {
		this.type = type;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
		int i = type;
		Object object = payload;
		Object ob = target;

		switch (i) {
			case 0: {
				AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) target;
				ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) object;

				int i2 = AdvancedOptionsActivity.DEFAULT_VALUE;
				// Hands both the activity's initial and current filters to the created intent; the
				// result returns through the launcher's registered callback.
				activityResultLauncher.launch(BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, TaxiFilterActivity.class, advancedOptionsActivity.initialFilters, advancedOptionsActivity.currentFilters));
				break;
			}
			case 1: {
				BottomSheetMapSellPlace.SellPlaceListener sellPlaceListener = (BottomSheetMapSellPlace.SellPlaceListener) ob;
				PointOfSale pointOfSale = (PointOfSale) object;

				int i3 = BottomSheetMapSellPlace.DEFAULT_VALUE;
				// The listener is cast to SellPlaceSheetListener to reach its map fragment, so
				// only that implementation works with this type.
				SellPlaceSheetListener mapSellPlaceListener = (SellPlaceSheetListener) sellPlaceListener;
				PlaceObject placeObject = new PlaceObject(pointOfSale);
				MapFragment mapFragment = mapSellPlaceListener.fragment;
				mapFragment.openPlace(mapFragment.mapHost, placeObject, "sales");
				break;
			}
			case 2: {
				IptRouteSegmentDetailFragment iptRouteSegmentDetailFragment = (IptRouteSegmentDetailFragment) ob;
				IptRouteSegment iptRouteSegment = (IptRouteSegment) object;

				// Indexes 0 and 1 of the returned array are passed as the two coordinates of the
				// search; the parking event is logged before navigating.
				double[] parkingCoordinates = IptMapUtils.getSearchLocation(iptRouteSegmentDetailFragment.context, iptRouteSegmentDetailFragment.lastLocation, iptRouteSegmentDetailFragment.route, iptRouteSegment);
				IptMapUtils.logParkingEvent(iptRouteSegment, "alternative_parking_open");
				iptRouteSegmentDetailFragment.navigate(FindAlternativeFragment.create(iptRouteSegmentDetailFragment.route, iptRouteSegment, parkingCoordinates[0], parkingCoordinates[1]));
				break;
			}
			case 3: {
				AccountProfileFragment accountProfileFragment = (AccountProfileFragment) ob;
				java.lang.String str = (java.lang.String) object;

				// The payload string is turned into the card URL and opened with a VIEW intent.
				accountProfileFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppUtilsKt.buildIsicCardUrl(str))));
				break;
			}
			default: {
				TicketListAdapter2.TicketAnimHolder ticketAnimHolder = (TicketListAdapter2.TicketAnimHolder) ob;
				Ticket ticket = (Ticket) object;

				TicketListAdapter2 ticketListAdapter2 = (TicketListAdapter2) ticketAnimHolder.getBindingAdapter();
				// A position of -1, as for a removed or unbound holder, or a stale index past the
				// list end makes the click do nothing.
				if (ticketAnimHolder.getAdapterPosition() >= 0 && ticketAnimHolder.getAdapterPosition() < ticketListAdapter2.items.size()) {
					TicketActionsHandler ticketActionsHandler = ticketListAdapter2.clickListener;
					if (ticketActionsHandler != null) {
						ticketListAdapter2.items.indexOf(ticket);
						// The payload ticket goes to the handler with action code 0, but only when
						// a click handler is set.
						ticketActionsHandler.handleTicketAction(ticket, 0);
					}
				}
			}
		}
	}
}
