/*
 * Keeps a parking tariff only when its day type equals the one given at construction.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Keeps the tariffs of one day type (ParkingViewUtils.getDayOfWeekIndex).
 */
public final class DayTypePredicate implements Predicate<ParkingPriceTariff> {
    public final int dayType;

    public DayTypePredicate(int dayType) {
        this.dayType = dayType;
    }

    @Override
    public final boolean test(ParkingPriceTariff tariff) {
        // The int is boxed and compared with Objects.equals, so a null tariff day type gives false
        // instead of throwing.
        return Objects.equals(tariff.dayType, dayType);
    }
}
