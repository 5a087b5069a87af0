/*
 * Predicate over parking price tariffs that asks ParkingViewUtils.hasMatchingTariff whether a
 * tariff matches the stored list.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;


import java.util.List;
import java.util.function.Predicate;

public final class ParkingTariffFilter implements Predicate {
    public final List<ParkingPriceTariff> tariffs;

    public ParkingTariffFilter(List<ParkingPriceTariff> tariffs) {
        this.tariffs = tariffs;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Candidates must be ParkingPriceTariff or the cast throws; and, or and negate only use
        // the interface defaults.
        return ParkingViewUtils.hasMatchingTariff(this.tariffs, (ParkingPriceTariff) obj);
    }
}
