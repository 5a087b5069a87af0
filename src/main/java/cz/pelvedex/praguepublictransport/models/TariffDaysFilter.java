package cz.pelvedex.praguepublictransport.models;

import cz.pelvedex.praguepublictransport.database.data.ParkingZoneTariff;

import java.util.function.Predicate;

/** Keeps the zone tariffs related to the reference one (the same terms on other days). */
public final class TariffDaysFilter implements Predicate<ParkingZoneTariff> {
    public final ParkingZoneTariff reference;

    public TariffDaysFilter(ParkingZoneTariff reference) {
        this.reference = reference;
    }

    @Override
    public boolean test(ParkingZoneTariff tariff) {
        return ParkingZone.isRelatedTo(reference, tariff);
    }
}
