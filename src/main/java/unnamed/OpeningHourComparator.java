package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import java.util.Comparator;

/**
 * Orders opening hours by opening time only; entries with equal open times compare as equal.
 */
public final class OpeningHourComparator implements Comparator<ParkingOpeningHour> {

    @Override
    public final int compare(ParkingOpeningHour o1, ParkingOpeningHour o2) {
        return ParkingViewUtils.compareTimes(o1.openTime, o2.openTime);
    }
}
