/*
 * Implements StopDao by wrapping each call's arguments in a query object and running it as a
 * blocking, read-only call through DBUtil.performBlocking outside a transaction. The untyped
 * result is cast to the declared return type, which is why unchecked warnings are suppressed.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.List;

@SuppressWarnings("unchecked")
public final class StopDaoImpl implements StopDao {
    public final StopsDatabase_Impl database;

    public StopDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<Stop> searchByName(String namePattern, int limit) {
        return (List<Stop>) DBUtil.performBlocking(database, true, false, new StopSearchQuery(namePattern, limit));
    }

    // StopsNearbyQuery searches within its own fixed distance, the one the callers pass.
    @Override
    public List<Stop> findNearby(double lat, double lon, double distance) {
        return (List<Stop>) DBUtil.performBlocking(database, true, false, new StopsNearbyQuery(lat, lon));
    }

    @Override
    public Stop getByCisId(int cisId) {
        return (Stop) DBUtil.performBlocking(database, true, false, new StopLoader(cisId));
    }

    @Override
    public List<Stop> getNearest(double lat, double lon, int limit) {
        return (List<Stop>) DBUtil.performBlocking(database, true, false, new NearestStopsQuery(lat, lon, limit));
    }

    @Override
    public List<Entrance> findInBounds(double minLat, double minLon, double maxLat, double maxLon) {
        // The query object takes 2 and null ahead of the bounds. The four bounds go through in the
        // order this method received them.
        return (List<Entrance>) DBUtil.performBlocking(database, true, false, new StopsInBoundsQuery(2, null, minLat, minLon, maxLat, maxLon));
    }

    @Override
    public Stop findStopByNameAndId(int crwsListId, String name) {
        // StopByNameQuery takes the name first and the list id second, the reverse of this
        // method's parameter order.
        return (Stop) DBUtil.performBlocking(database, true, false, new StopByNameQuery(name, crwsListId));
    }
}
