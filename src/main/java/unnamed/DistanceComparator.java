/*
 * Sorts vehicles nearest first from one fixed location: each comparison measures both vehicles'
 * straight-line distance with Location.distanceBetween and compares the two floats.
 */
package unnamed;

import android.location.Location;

import java.util.Comparator;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

/**
 * Orders vehicles by their distance from a location, the nearest first.
 */
public final class DistanceComparator implements Comparator<IptVehicle> {
    public final Location location;

    public DistanceComparator(Location location) {
        this.location = location;
    }

    @Override
    public final int compare(IptVehicle a, IptVehicle b) {
        return Float.compare(distance(a), distance(b));
    }

    public final float distance(IptVehicle vehicle) {
        // distanceBetween writes the distance in metres into the first slot, so a vehicle 120 m
        // away sorts before one 450 m away, and equal distances compare as 0.
        float[] result = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), vehicle.getLat(), vehicle.getLon(), result);
        return result[0];
    }
}
