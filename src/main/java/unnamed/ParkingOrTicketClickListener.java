/*
 * Click listener whose action depends on actionType. A value of 0 passes the parking payload to a
 * parking sheet's selection handler. Any other value logs a ticket-selection event and opens the
 * ticket recommendation screen for the payload.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParking;

public final class ParkingOrTicketClickListener implements View.OnClickListener {
	public final int actionType;

	/**
	 *  actionType:
	 *  case 0: target = BottomSheetMapParking listener
	 *  otherwise: target = IptRouteDetailFragment
	 */
	public final Object target;
	/**
	 * Cast to Parking or RecommendedProducts by branch, so its type must match actionType.
	 */
	public final Parcelable payload;

	public ParkingOrTicketClickListener(Object target, Parcelable payload, int actionType) {
		this.actionType = actionType;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
        switch (actionType) {
            case 0:
                BottomSheetMapParking.Listener listener = (BottomSheetMapParking.Listener) target;
                ((ParkingSheetActions) listener).onParkingSelected((Parking) payload);
                break;
            default:
                IptRouteDetailFragment iptRouteDetailFragment = (IptRouteDetailFragment) target;
                RecommendedProducts recommendedProducts = (RecommendedProducts) payload;
                AnalyticsLogger.instance.logEvent("ticket_selection", "ipt");
                // The intent is built with the fragment's own context, the recommended products,
                // the source label "ipt" and true.
                iptRouteDetailFragment.startActivity(TicketsRecommendationActivity.createIntent(iptRouteDetailFragment.context, recommendedProducts, "ipt", true));
                break;
        }
	}
}
