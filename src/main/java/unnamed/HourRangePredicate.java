package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.List;
import java.util.function.Predicate;

/**
 * Keeps the tariffs whose day type lies in the given run of day types.
 */
public final class HourRangePredicate implements Predicate<ParkingPriceTariff> {
    public final List<Integer> range;

    public HourRangePredicate(List<Integer> range) {
        this.range = range;
    }

    @Override
    public final boolean test(ParkingPriceTariff tariff) {
        return range.contains(tariff.dayType);
    }
}
