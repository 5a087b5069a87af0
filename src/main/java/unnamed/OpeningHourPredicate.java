package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Matches opening hours whose schedule equals the captured one. and, or and negate delegate to the
 * desugared default helpers.
 */
public final class OpeningHourPredicate implements Predicate {
    public final ParkingOpeningHour hour;

    public OpeningHourPredicate(final ParkingOpeningHour parkingOpeningHour) {
        hour = parkingOpeningHour;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(final Object parkingOpeningHour) {
        // The cast is unchecked, so any other argument type throws ClassCastException.
        return ((ParkingOpeningHour) parkingOpeningHour).hasSameSchedule(hour);
    }
}
