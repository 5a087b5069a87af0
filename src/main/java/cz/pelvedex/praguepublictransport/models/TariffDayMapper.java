package cz.pelvedex.praguepublictransport.models;

import cz.pelvedex.praguepublictransport.database.data.ParkingZoneTariff;

import java.util.function.Function;

/** A zone tariff's day of the week (0 = Sunday). */
public final class TariffDayMapper implements Function<ParkingZoneTariff, Integer> {
    @Override
    public Integer apply(ParkingZoneTariff tariff) {
        return tariff.getDayOfWeek();
    }
}
