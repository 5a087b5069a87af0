/*
 * Predicate that holds a reference tariff with its zone and tariff lists. For each candidate, it
 * passes all four values to ParkingViewUtils.isSameTariffPeriod.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;

import java.util.List;
import java.util.function.Predicate;

public final class TariffPredicate implements Predicate<ParkingPriceTariff> {

    public final ParkingPriceTariff tariff;

    public final List zones;

    public final List tariffs;

    public TariffPredicate(ParkingPriceTariff tariff, List zones, List tariffs) {
        this.tariff = tariff;
        this.zones = zones;
        this.tariffs = tariffs;
    }

    @Override
    public final boolean test(ParkingPriceTariff arg) {
        return ParkingViewUtils.isSameTariffPeriod(tariff, zones, tariffs, arg);
    }
}
