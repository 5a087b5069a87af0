/*
 * Answers parking bike lookups by running a query object on the parking database through
 * DBUtil.performBlocking, which returns the result on the calling thread. Each method wraps its
 * arguments in its own query class: one searches by code, one takes two coordinates and an int,
 * and one takes four bounds.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;

import java.util.List;

public final class ParkingBikeDaoImpl implements ParkingBikeDao {
    public final ParkingDatabase_Impl database;

    public ParkingBikeDaoImpl(ParkingDatabase_Impl parkingDatabase_Impl) {
        this.database = parkingDatabase_Impl;
    }

    @Override
    public final List getParkingsByCode(int i, String str) {
        return (List) DBUtil.performBlocking(this.database, true, false, new ParkingBikeSearchQuery(str, i));
    }

    @Override
    public final List<ParkingBike> getBikesNearby(double d, double d2, int i) {
        return (List) DBUtil.performBlocking(this.database, true, false, new NearbyBikesQuery(d, d2, i));
    }

    @Override
    public final List<ParkingBike> getBikesInBounds(double d, double d2, double d3, double d4) {
        return (List) DBUtil.performBlocking(this.database, true, false, new ParkingBikeQuery(d, d2, d3, d4));
    }
}
