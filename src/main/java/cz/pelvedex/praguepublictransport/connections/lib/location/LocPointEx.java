package cz.pelvedex.praguepublictransport.connections.lib.location;

import android.location.Location;

/**
 * A located point with the time of the fix (ms since the epoch) and its accuracy (metres).
 */
public class LocPointEx {
    public final LocPoint point;
    public final long time;
    public final float accuracy;

    public LocPointEx(LocPoint point, long time, float accuracy) {
        this.point = point;
        this.time = time;
        this.accuracy = accuracy;
    }

    /** A null location gives an INVALID point, time 0 and no accuracy. */
    public static LocPointEx fromLocation(Location location) {
        if (location == null) {
            return new LocPointEx(LocPoint.INVALID, 0L, Float.MAX_VALUE);
        }
        return new LocPointEx(new LocPoint(location.getLatitude(), location.getLongitude()), location.getTime(),
                location.hasAccuracy() ? location.getAccuracy() : Float.MAX_VALUE);
    }
}
