package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

/**
 * The countdown strip of a running parking session in the parking tab: opens the purchase screen
 * extending that session (same zone and plate).
 */
public final class ExpireSessionListener implements View.OnClickListener {
    public final ParkingFragment fragment;
    public final ParkingSession session;

    public ExpireSessionListener(int kind, ParkingFragment fragment, ParkingSession session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        Parking parking = session.getParking();
        fragment.startActivity(ParkingPurchaseActivity.createIntent(fragment.context, parking, session, session.getLicensePlate(), "parking_extend", parking.getName(), "zone", parking.getFilter()));
    }
}
