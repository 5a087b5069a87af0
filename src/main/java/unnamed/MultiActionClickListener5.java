/*
 * One click listener serves three screens. kind selects the branch, and target and payload must be
 * the types that branch casts to, or the click throws ClassCastException. Kind 0 logs a ticket
 * selection event and opens the ticket recommendation screen for a trip result. Kind 1 opens a
 * parking tower session's detail with the "expired" argument. Any other kind hands a place to
 * WhispererActivity.onPlaceChosen.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

public final class MultiActionClickListener5 implements View.OnClickListener {

	public final int kind;
	public final Object target;
	public final Parcelable payload;

	public MultiActionClickListener5(Object target, Parcelable payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				TripResultsAdapter adapter = (TripResultsAdapter) target;
				CrwsConnections.CrwsConnectionInfo data = (CrwsConnections.CrwsConnectionInfo) payload;

				ActionListener listener = adapter.actionListener;
				RecommendedProducts recommendedProducts = data.recommendedProducts;
				// The adapter's action listener must be a
				// ConnectionsResultsFragment.EmptyResultListener. Its fragment supplies the
				// context and starts the activity.
				ConnectionsResultsFragment.EmptyResultListener resultListener = (ConnectionsResultsFragment.EmptyResultListener) listener;

				AnalyticsLogger.instance.logOriginEvent("ticket_selection", "search");
				Context context = resultListener.fragment.context;
				resultListener.fragment.startActivity(TicketsRecommendationActivity
						.createIntent(context, recommendedProducts, "", true));
				break;
			}
			case 1: {
				ParkingFragment parkingFragment = (ParkingFragment) target;
				ParkingTowerSession session = (ParkingTowerSession) payload;

				parkingFragment.startActivity(ParkingTowerSessionDetailActivity.createIntent(parkingFragment.context,
						session, "expired"));
				break;
			}
			// Every kind other than 0 and 1 lands here, so a wrong kind value reaches these casts.
			default: {
				WhispererActivity whispererActivity = (WhispererActivity) target;
				PlaceObject place = (PlaceObject) payload;
				int defaultIndex = WhispererActivity.DEFAULT_INDEX;
				whispererActivity.onPlaceChosen(place);
			}
		}

	}
}
