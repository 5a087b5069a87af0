/*
 * One Predicate class whose test depends on kind. Kind 0 keeps opening hours whose day is in a
 * list, and kind 1 keeps passes whose displayable zones include a zone string. Any other kind
 * keeps parkings with the same id as a given parking. The argument's type must match the kind, or
 * test throws ClassCastException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;


import java.util.List;
import java.util.function.Predicate;

public final class FilterPredicate2 implements Predicate<Object> {
    /**
     * Holds a List for kind 0, a String for kind 1 and a Parking for every other kind.
     */
    public final Object argument;
    public final int kind;

    public FilterPredicate2(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Every kind falls through to the interface's default composition, so and, or and negate
     * behave the same for all kinds.
     */
    public Predicate and(Predicate predicate) {
        switch (this.kind) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    public Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    public Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
                return Predicate.super.or(predicate);
            case 1:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // Matching uses List.contains, so dayOfWeek is compared with equals against each
                // entry of the list.
                return ((List) this.argument).contains(((ParkingOpeningHour) obj).dayOfWeek);
            case 1:
                String str = (String) this.argument;
                Pass pass = (Pass) obj;
                // Example: with argument "P", a pass matches only if its displayable zones list
                // contains a string equal to "P".
                return pass.getDisplayableZonesList().contains(str);
            default:
                DbParking dbParking = (Parking) this.argument;
                DbParking dbParking2 = (Parking) obj;
                int i = WhispererActivity.DEFAULT_INDEX;
                // Only ids are compared, so two distinct Parking objects with the same id match.
                return dbParking2.getId() == dbParking.getId();
        }
    }
}
