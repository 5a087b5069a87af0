package cz.pelvedex.praguepublictransport.models;

import cz.pelvedex.praguepublictransport.database.data.ParkingZoneTariff;

import java.util.function.Predicate;

/** Keeps the zone tariffs of holidays (true) or of ordinary days (false). */
public final class HolidayTariffFilter implements Predicate<ParkingZoneTariff> {
    public final boolean holiday;

    public HolidayTariffFilter(boolean holiday) {
        this.holiday = holiday;
    }

    @Override
    public boolean test(ParkingZoneTariff tariff) {
        return ParkingZone.matchesHoliday(holiday, tariff);
    }
}
