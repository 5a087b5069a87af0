/*
 * Returns the GTFS ids of every stand linked to one municipality as a single comma-joined string,
 * read in one blocking, read-only query.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;

import kotlin.jvm.functions.Function1;

public final class StandLineDaoImpl implements StandLineDao {
    public final StopsDatabase_Impl database;

    public StandLineDaoImpl(StopsDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public String findStopIdsByMunicipalityId(long municipalityId) {
        return DBUtil.performBlocking(database, true, false, (Function1<androidx.sqlite.SQLiteConnection, String>) connection -> {
            SQLiteStatement statement = connection.prepare(
                    "SELECT GROUP_CONCAT(stand.gtfs_ids, ',') FROM stand WHERE stand.id IN (SELECT stand_id FROM municipality_stand WHERE municipality_id = ?)");
            try {
                statement.bindLong(1, municipalityId);
                // GROUP_CONCAT yields one row even when no stand matches, and that row holds NULL,
                // so the method returns null. Otherwise the gtfs_ids of all matching stands are
                // joined, in no set order.
                return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
            } finally {
                statement.close();
            }
        });
    }
}
