/*
 * On click, starts ParkingPurchaseActivity from the fragment's context, passing the stored
 * session's parking with its name and filter and the licence plate. It also passes a null third
 * argument and the tags "parking_buy_again" and "zone".
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

public final class ParkingAgainClickListener implements View.OnClickListener {
    public final ParkingFragment fragment;
    public final ParkingSession session;

    public ParkingAgainClickListener(ParkingFragment fragment, ParkingSession session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(ParkingPurchaseActivity.createIntent(this.fragment.context, this.session.getParking(), null, this.session.getLicensePlate(), "parking_buy_again", this.session.getParking().getName(), "zone", this.session.getParking().getFilter()));
    }
}
