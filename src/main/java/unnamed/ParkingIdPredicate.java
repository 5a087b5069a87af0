/*
 * Predicate that matches a DbParking whose id equals that of the parking given at construction.
 * test casts its raw argument, so anything but a DbParking throws ClassCastException, and a null
 * element or null selected parking throws NullPointerException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;


import java.util.function.Predicate;

public final class ParkingIdPredicate implements Predicate {
    public final DbParking selected;

    public ParkingIdPredicate(DbParking selected) {
        this.selected = selected;
    }

    /**
     * and, negate and or only defer to the Predicate defaults.
     */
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
    public final boolean test(Object obj) {
        DbParking dbParking = (DbParking) obj;
        int value = WhispererActivity.DEFAULT_INDEX;
        return dbParking.getId() == this.selected.getId();
    }
}
