/*
 * Holds a latitude and longitude in degrees that travels through save and comes back through
 * CREATOR. Equality and hashing go by the exact bit values of both doubles.
 */
package cz.pelvedex.praguepublictransport.connections.lib.location;

import android.location.Location;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * A point on the map in degrees. {@link #INVALID} marks a point that is not known.
 */
public class LocPoint extends ApiBase.ApiParcelable {
    public static final LocPoint INVALID = new LocPoint(Double.NaN, Double.NaN);

    public static final ParcelCreator<LocPoint> CREATOR = new ParcelCreator<LocPoint>() {
        @Override
        public LocPoint fromReader(PrimitiveDataInput input) {
            // Java evaluates arguments left to right, so lat is read before lon, the same order
            // save writes them.
            return new LocPoint(input.readDouble(), input.readDouble());
        }

        @Override
        public LocPoint[] newArray(int size) {
            return new LocPoint[size];
        }
    };

    public final double lat;
    public final double lon;

    public LocPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /** A point is valid when it is not null, not INVALID and has both coordinates in range. */
    public static boolean isValid(LocPoint point) {
        // Any comparison with NaN is false, so INVALID and any point with a NaN coordinate fail
        // this check.
        return point != null && Math.abs(point.lat) <= 90.0 && Math.abs(point.lon) <= 180.0;
    }

    /** Distance in metres between two points. */
    public static double distance(LocPoint from, LocPoint to) {
        float[] results = new float[1];
        // distanceBetween stores the distance in results[0] as a float, and it is widened to
        // double on return.
        Location.distanceBetween(from.lat, from.lon, to.lat, to.lon, results);
        return results[0];
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocPoint)) {
            return false;
        }
        LocPoint point = (LocPoint) other;
        // Double.compare treats NaN as equal to NaN, so a new NaN point equals INVALID, while 0.0
        // and -0.0 count as different.
        return Double.compare(lat, point.lat) == 0 && Double.compare(lon, point.lon) == 0;
    }

    @Override
    public int hashCode() {
        // Both doubles are turned into their bit patterns, which keeps the hash consistent with
        // equals; lat 0.0 and lon 0.0 give bits 0 and hash 0.
        long bits = Double.doubleToLongBits(lat) * 31 + Double.doubleToLongBits(lon);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public void save(PrimitiveWriter output, int flags) {
        output.writeDouble(lat);
        output.writeDouble(lon);
    }
}
