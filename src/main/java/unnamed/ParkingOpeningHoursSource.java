package unnamed;

import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import java.util.Date;
import java.util.List;

/**
 * The parking database's opening hours of one parking that are valid at a time.
 */
public interface ParkingOpeningHoursSource {
    List<ParkingOpeningHour> getOpeningHours(int parkingId, Date date);
}
