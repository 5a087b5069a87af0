/*
 * Serves the bike tower lookups from the parking database. Each method wraps its arguments in its
 * own query object and runs it through Room's DBUtil.performBlocking, read-only and outside a
 * transaction. It returns what that query yields.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.List;

public final class ParkingTowerDaoImpl implements ParkingTowerDao {
    public final ParkingDatabase_Impl database;

    public ParkingTowerDaoImpl(ParkingDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<ParkingTower> findByName(int limit, String namePattern) {
        // The arguments reach the query in the opposite order to this method: pattern first, then
        // limit.
        return (List) DBUtil.performBlocking(database, true, false, new ParkingTowerSearchQuery(namePattern, limit));
    }

    @Override
    public List<ParkingTower> findNearby(double lat, double lon, int limit) {
        // lat and lon pass through unchanged; the query object decides how nearness is measured
        // and applies the limit.
        return (List) DBUtil.performBlocking(database, true, false, new ParkingTowersNearestQuery(lat, lon, limit));
    }

    @Override
    public List<ParkingTower> getInBounds(double minLat, double minLon, double maxLat, double maxLon) {
        return (List) DBUtil.performBlocking(database, true, false, new ParkingTowerQuery(minLat, minLon, maxLat, maxLon));
    }

    @Override
    public ParkingTower getById(int id) {
        // The single result is cast to one tower rather than a list.
        return (ParkingTower) DBUtil.performBlocking(database, true, false, new ParkingTowerLoader(id));
    }
}
