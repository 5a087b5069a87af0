package cz.pelvedex.praguepublictransport.connections.lib.location;

import android.location.Location;

/**
 * A located point with the time of the fix (ms since the epoch), its accuracy (metres) and its provider.
 */
public class LocPointEx {
    public final LocPoint point;
    public final long time;
    public final float accuracy;
    public final String provider;

    public LocPointEx(LocPoint point, long time, float accuracy, String provider) {
        this.point = point;
        this.time = time;
        this.accuracy = accuracy;
        this.provider = provider;
    }

    /** A null location gives an INVALID point, time 0, no accuracy and no provider. */
    public static LocPointEx fromLocation(Location location) {
        if (location == null) {
            return new LocPointEx(LocPoint.INVALID, 0L, Float.MAX_VALUE, null);
        }
        return new LocPointEx(new LocPoint(location.getLatitude(), location.getLongitude()), location.getTime(),
                location.hasAccuracy() ? location.getAccuracy() : Float.MAX_VALUE, location.getProvider());
    }
}
