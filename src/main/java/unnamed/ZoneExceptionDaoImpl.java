/*
 * Room implementation of the stop queries. Each method runs one query object or SQL block through
 * DBUtil.performBlocking on the stops database, read-only and outside a transaction, and blocks
 * the caller until the result is back. The two zone look-ups share zoneOf, which builds the block
 * from SQL and one long key.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Silences the warnings from casting performBlocking's results to List<Stop>.
 */
@SuppressWarnings("unchecked")
public final class ZoneExceptionDaoImpl implements ZoneExceptionDao {
    public final StopsDatabase_Impl database;

    public ZoneExceptionDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<Stop> findNearest(double lat, double lon, int limit) {
        return (List<Stop>) DBUtil.performBlocking(database, true, false, new NearestStopsQuery(lat, lon, limit));
    }

    @Override
    public List<Stop> findNearby(double lat, double lon) {
        return (List<Stop>) DBUtil.performBlocking(database, true, false, new StopsNearbyQuery(lat, lon));
    }

    @Override
    public List<Stop> findByName(int limit, String namePattern) {
        return (List<Stop>) DBUtil.performBlocking(database, true, false, new StopSearchQuery(namePattern, limit));
    }

    @Override
    public Stop findById(long id) {
        return (Stop) DBUtil.performBlocking(database, true, false, new StopByIdQuery(id));
    }

    @Override
    public Stop findByCisId(int cisId) {
        return (Stop) DBUtil.performBlocking(database, true, false, new StopLoader(cisId));
    }

    @Override
    public LocationItem getFirst() {
        return (LocationItem) DBUtil.performBlocking(database, true, false, new StopQueryTask(1));
    }

    @Override
    public String getZoneForStation(long cisId) {
        // Keyed by cis_id; a station with no row or a NULL zone gives null.
        return DBUtil.performBlocking(database, true, false, zoneOf("SELECT zone FROM stop WHERE cis_id = ? LIMIT 1", cisId));
    }

    @Override
    public String getZoneForStop(long node) {
        return DBUtil.performBlocking(database, true, false, zoneOf("SELECT zone FROM stop WHERE node = ? LIMIT 1", node));
    }

    /**
     * Each run of the block prepares its own statement on the connection Room hands it, so the
     * block can be run again later.
     */
    private static Function1<SQLiteConnection, String> zoneOf(String sql, long key) {
        return connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                statement.bindLong(1, key);
                // step() is false when no row matches, and a NULL zone also yields null, so
                // callers get null in both cases. LIMIT 1 takes the first matching row.
                return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
            } finally {
                // Closed in finally so that a failed bind or read does not leave the statement
                // open.
                statement.close();
            }
        };
    }

    @Override
    public List<Stop> findInBounds(List<Integer> types, double minLat, double minLon, double maxLat, double maxLon) {
        return (List<Stop>) DBUtil.performBlocking(database, true, false, new StopsInBoundsQuery(0, types, minLat, minLon, maxLat, maxLon));
    }
}
