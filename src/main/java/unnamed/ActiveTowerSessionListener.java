package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

/**
 * A running parking tower session's row in the parking tab: opens its detail as an active session.
 */
public final class ActiveTowerSessionListener implements View.OnClickListener {
    public final ParkingFragment fragment;
    public final ParkingTowerSession session;

    public ActiveTowerSessionListener(ParkingFragment fragment, ParkingTowerSession session, int kind) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(ParkingTowerSessionDetailActivity.createIntent(fragment.context, session, "active"));
    }
}
