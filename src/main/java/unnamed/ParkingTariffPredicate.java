/*
 * Filters parking price tariffs by day type and holiday flag; and, negate and or just forward to
 * the Predicate defaults.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;


import java.util.function.Predicate;

public final class ParkingTariffPredicate implements Predicate<Object> {
    public final int expectedType;
    public final boolean expectedFlag;

    public ParkingTariffPredicate(int type, boolean flag) {
        this.expectedType = type;
        this.expectedFlag = flag;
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
    public final boolean test(Object o) {
        // Non-tariff input throws ClassCastException.
        ParkingPriceTariff parkingPriceTariff = (ParkingPriceTariff) o;
        int i = this.expectedType;
        Integer num = parkingPriceTariff.dayType;
        // A tariff with no day type never matches.
        if (num == null || num.intValue() != i) {
            return false;
        }
        Boolean bool = parkingPriceTariff.isHoliday;
        // A tariff with no holiday flag matches either expected flag. With type 2 and flag true,
        // (2, null) passes, (2, false) fails and (3, true) fails.
        if (bool == null) {
            return true;
        }
        if (this.expectedFlag != bool.booleanValue()) {
            return false;
        }
        return true;
    }
}
