/*
 * Filters parking price tariffs by their holiday flag: a tariff passes when its flag equals kind
 * or when it has no flag. Every object tested must be a ParkingPriceTariff, or the cast in test
 * fails with ClassCastException.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.view.ParkingSessionInfoLayout;


import java.util.function.Predicate;

public final class HolidayPriceTariffFilter implements Predicate<Object>
{
    public final boolean kind;

    public HolidayPriceTariffFilter(final boolean kind) {
        this.kind = kind;
    }
    
    /**
     * and, negate and or only delegate to the Predicate default methods, using raw types.
     */
    public Predicate and(final Predicate predicate) {
        return Predicate.super.and(predicate);
    }
    
    public Predicate negate() {
        return Predicate.super.negate();
    }
    
    public Predicate or(final Predicate predicate) {
        return Predicate.super.or(predicate);
    }
    
    @Override
    public final boolean test(final Object o) {
        final ParkingPriceTariff parkingPriceTariff = (ParkingPriceTariff)o;
        final int defaultValue = ParkingSessionInfoLayout.DEFAULT_VALUE;
        final Boolean isHoliday = parkingPriceTariff.isHoliday;
        // Tariffs without a holiday flag always match
        return isHoliday == null || this.kind == (boolean)isHoliday;
    }
}
