/*
 * Filters parking price tariffs by their holiday flag. A tariff passes when its flag equals the
 * expected value.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.function.Predicate;

public final class ParkingTariffFlagFilter implements Predicate<Object> {
    public final boolean expected;

    public ParkingTariffFlagFilter(boolean expected) {
        super();
        this.expected = expected;
    }

    // Tariffs without the flag set match either way.
    @Override
    public final boolean test(Object tariff) {
        // The argument must be a tariff, or the cast throws ClassCastException.
        Boolean weekend = ((ParkingPriceTariff)tariff).isHoliday;
        boolean matches = true;
        // Example: with expected true, a tariff flagged false is rejected, while one flagged true
        // passes.
        if(weekend != null && this.expected != ((boolean)weekend)) {
            matches = false;
        }

        return matches;
    }
}
