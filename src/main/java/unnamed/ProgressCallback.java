/*
 * Called by ParkingProgressUpdater when the countdown ends. From then on the screen shows the
 * session as expired.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

/**
 * The session detail's countdown ran out: an active session is shown as expired from then on.
 */
public final class ProgressCallback implements ParkingProgressUpdater.OnFinishedListener {
    public final ParkingSessionDetailActivity activity;
    public final ParkingSession session;

    public ProgressCallback(ParkingSessionDetailActivity activity, ParkingSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onFinished() {
        // Only an active session changes type and rebuilds its menu. Any other type keeps its
        // value but still gets the expired view below.
        if ("active".equals(activity.sessionType)) {
            activity.sessionType = "expired";
            // Makes Android re-create the options menu so it reflects the new expired type.
            activity.invalidateOptionsMenu();
        }
        activity.showExpiredState(session);
    }
}
