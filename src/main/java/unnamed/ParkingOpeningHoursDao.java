/*
 * Returns a parking's opening hours for a date through a blocking Room call on the calling thread.
 * The flags true and false ask DBUtil for a read-only run outside a transaction. The id and date
 * go to ParkingOpeningHourQuery unchanged.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;

import java.util.Date;
import java.util.List;

public final class ParkingOpeningHoursDao implements ParkingOpeningHoursSource {

    public final ParkingDatabase_Impl database;

    public ParkingOpeningHoursDao(ParkingDatabase_Impl parkingDatabase_Impl) {
        this.database = parkingDatabase_Impl;
    }

    @Override
    public final List<ParkingOpeningHour> getOpeningHours(int parkingId, Date date) {
        return (List) DBUtil.performBlocking(this.database, true, false, new ParkingOpeningHourQuery(parkingId, date));
    }
}
