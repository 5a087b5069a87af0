/*
 * Runs the stops database's stand and entrance queries synchronously through Room's
 * DBUtil.performBlocking, each as a read-only call outside a transaction, with the query object
 * doing the SQL.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Entrance;
import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EntranceDaoImpl implements EntranceDao {
    public final StopsDatabase_Impl database;

    public EntranceDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<Stand> findByStopId(long stopId) {
        // The call blocks until the loader returns, and its result is cast without a check to the
        // element type.
        return (List<Stand>) DBUtil.performBlocking(database, true, false, new StandsByStopLoader(stopId));
    }

    @Override
    public List<Stand> findInBounds(List<Integer> types, double minLat, double minLon, double maxLat, double maxLon) {
        return (List<Stand>) DBUtil.performBlocking(database, true, false, new StopsInBoundsQuery(1, types, minLat, minLon, maxLat, maxLon));
    }

    // EntranceQuery selects by area: over the whole map, then the stop's own entrances are kept.
    @Override
    public List<Entrance> findEntrancesByStopId(long stopId) {
        List<Entrance> entrances = new ArrayList<>();
        // These bounds span every latitude and longitude, so every entrance in the table is read
        // before filtering.
        for (Entrance entrance : (List<Entrance>) DBUtil.performBlocking(database, true, false, new EntranceQuery(-90d, -180d, 90d, 180d))) {
            // For stop 42, only entrances whose stopId is 42 are kept; a stop with none gives an
            // empty list, not null.
            if (entrance.stopId == stopId) {
                entrances.add(entrance);
            }
        }
        return entrances;
    }
}
