/*
 * Predicate whose kind, fixed at construction, selects which test runs. test casts its argument to
 * that kind's type, so passing the other type throws ClassCastException. The and, negate and or
 * overrides delegate to the interface defaults in both branches, so composition behaves the same
 * for every kind.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehicleLocationFeature;

import java.util.function.Predicate;

// kind 0 filters parkings with occupancy info, any other kind filters complete vehicle features.
public final class ParkingOrVehicleFilter implements Predicate {
    public final int kind;

    public ParkingOrVehicleFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Predicate and(Predicate predicate) {
        switch (this.kind) {
            case 0: return Predicate.super.and(predicate);
            default: return Predicate.super.and(predicate);
        }
    }

    @Override
    public Predicate negate() {
        switch (this.kind) {
            case 0: return Predicate.super.negate();
            default: return Predicate.super.negate();
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0: return Predicate.super.or(predicate);
            default: return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0: {
                DbParking op = (Parking) value;
                // A null occupancy flag counts as false, so only an explicit true passes.
                return op.getHasOccupancyInfo() != null && op.getHasOccupancyInfo().booleanValue();
            }
            default: {
                VehicleLocationFeature feature = (VehicleLocationFeature) value;
                boolean result = false;
                // A feature passes only when geometry and properties are both non-null; geometry
                // alone returns false.
                if (feature.getGeometry() != null) {
                    feature.getGeometry().toLatLng();
                    if (feature.getProperties() != null) {
                        result = true;
                    }
                }
                return result;
            }
        }
    }
}
