package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

/**
 * The extend button of an active parking session's detail: opens the purchase screen extending
 * the session. The detail closes, since the purchase opens the extended session's detail itself.
 */
public final class ExtendClickListener implements View.OnClickListener {
    public final ParkingSessionDetailActivity activity;
    public final Parking parking;
    public final ParkingSession session;

    public ExtendClickListener(ParkingSessionDetailActivity activity, Parking parking, ParkingSession session, int kind) {
        this.activity = activity;
        this.parking = parking;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(ParkingPurchaseActivity.createIntent(activity, parking, session, session.getLicensePlate(), "parking_detail_extend", parking.getName(), "zone", parking.getFilter()));
        activity.finish();
    }
}
