package unnamed;

import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPointEx;

/**
 * Whether a location fix can still stand for the user's position.
 */
public final class LocationChecks {

    private LocationChecks() {
    }

    /** A valid point, no older than maxAgeMillis and no less accurate than maxAccuracy metres. */
    public static boolean isRecent(LocPointEx location, long maxAgeMillis, float maxAccuracy) {
        return LocPoint.isValid(location.point)
                && System.currentTimeMillis() - location.time <= maxAgeMillis
                && location.accuracy <= maxAccuracy;
    }
}
