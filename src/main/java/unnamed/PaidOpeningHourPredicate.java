/*
 * Accepts a parking opening hour only when its limit field is non-null, so entries without a limit
 * are filtered out.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import java.util.function.Predicate;

public final class PaidOpeningHourPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((ParkingOpeningHour) obj).limit != null;
    }
}
