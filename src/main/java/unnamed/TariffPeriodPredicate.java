/*
 * Accepts a tariff when its dayType equals that of the comparison tariff. Because Objects.equals
 * is used, two null day types match, while a null against a set value does not.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.Objects;
import java.util.function.Predicate;

/** Tariffs of the same day type as the compared one. */
public final class TariffPeriodPredicate implements Predicate<ParkingPriceTariff> {
    public final ParkingPriceTariff comparison;

    public TariffPeriodPredicate(ParkingPriceTariff comparison) {
        this.comparison = comparison;
    }

    @Override
    public boolean test(ParkingPriceTariff tariff) {
        return Objects.equals(tariff.dayType, comparison.dayType);
    }
}
