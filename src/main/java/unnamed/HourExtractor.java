/*
 * Maps each ParkingOpeningHour to its dayOfWeek field as a boxed Integer.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import java.util.function.Function;

/** An opening hour's day (Monday = 0). */
public final class HourExtractor implements Function<ParkingOpeningHour, Integer> {
    @Override
    public Integer apply(ParkingOpeningHour hour) {
        return hour.dayOfWeek;
    }
}
