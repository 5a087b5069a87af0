/*
 * Returns all parking names through a blocking Room call on the calling thread. The flags true and
 * false ask DBUtil for a read-only run outside a transaction, and StaticDataQuery(0) does the
 * query.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;

import java.util.List;

public final class ParkingNamesDao implements ParkingNamesSource {

    public final ParkingDatabase_Impl database;

    public ParkingNamesDao(ParkingDatabase_Impl parkingDatabase_Impl) {
        this.database = parkingDatabase_Impl;
    }

    @Override
    public final List<String> getAll() {
        return (List) DBUtil.performBlocking(this.database, true, false, new StaticDataQuery(0));
    }
}
