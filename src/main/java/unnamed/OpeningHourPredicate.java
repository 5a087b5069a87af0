/*
 * Matches ParkingOpeningHour objects that have the same schedule as the one captured at
 * construction, as decided by hasSameSchedule. The and, negate and or overrides only delegate to
 * Predicate's defaults. test casts its argument, so input of any other type throws
 * ClassCastException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;


import java.util.function.Predicate;

public final class OpeningHourPredicate implements Predicate<Object> {
    public final ParkingOpeningHour hour;

    public OpeningHourPredicate(final ParkingOpeningHour parkingOpeningHour) {
        hour = parkingOpeningHour;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(final Object parkingOpeningHour) {
        return ((ParkingOpeningHour) parkingOpeningHour).hasSameSchedule(hour);
    }
}
