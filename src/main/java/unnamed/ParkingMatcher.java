/*
 * Predicate that compares a fixed string with a parking section's place code (kind 0) or with a
 * parking's name (any other kind). The kind selects the cast in test, so passing the other object
 * type throws ClassCastException. and, or and negate only delegate to the interface defaults.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;


import java.util.function.Predicate;

public final class ParkingMatcher implements Predicate<Object> {
    public final int kind;
    public final String value;

    /**
     * The string comes first and the kind second, the reverse of the field order.
     */
    public ParkingMatcher(String name, int kind) {
        this.kind = kind;
        this.value = name;
    }

    @Override
    public Predicate and(Predicate predicate) {
        int k = this.kind;
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        int k = this.kind;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                ParkingSection section = (ParkingSection) obj;
                String name = section.getPlaceCode();
                // Because value.equals is used, a null place code just fails to match; value
                // itself must not be null.
                return this.value.equals(name);
            }
            default: {
                Parking parking = (Parking) obj;
                String name = parking.getName();
                return this.value.equals(name);
            }
        }
    }
}
