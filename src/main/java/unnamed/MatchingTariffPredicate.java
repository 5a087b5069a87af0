package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.function.Predicate;

/** Tariffs matching the target one (holiday flag, time window and rate period). */
public final class MatchingTariffPredicate implements Predicate<ParkingPriceTariff> {
    public final ParkingPriceTariff target;

    public MatchingTariffPredicate(ParkingPriceTariff target) {
        this.target = target;
    }

    @Override
    public boolean test(ParkingPriceTariff tariff) {
        return tariff.matchesTariff(target, true);
    }
}
