package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

/**
 * A running parking session's row in the parking tab: opens its detail as an active session, where
 * it can be extended.
 */
public final class ExtendSessionListener implements View.OnClickListener {
    public final ParkingFragment fragment;
    public final ParkingSession session;

    public ExtendSessionListener(ParkingFragment fragment, ParkingSession session, int kind) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(ParkingSessionDetailActivity.newIntent(fragment.context, session, "active", "active"));
    }
}
