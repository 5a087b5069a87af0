package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import java.util.function.Predicate;

/** Opening hours of one day (Monday = 0) that hold on a holiday or a workday as that day is; no flag holds on both. */
public final class DayOpenFilter implements Predicate<ParkingOpeningHour> {
    public final int dayIndex;
    public final boolean holiday;

    public DayOpenFilter(int dayIndex, boolean holiday) {
        this.dayIndex = dayIndex;
        this.holiday = holiday;
    }

    @Override
    public boolean test(ParkingOpeningHour hour) {
        return hour.dayOfWeek != null && hour.dayOfWeek == dayIndex && (hour.isHoliday == null || hour.isHoliday == holiday);
    }
}
