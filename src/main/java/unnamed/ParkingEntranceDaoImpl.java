/*
 * Reads the entrances of one parking from the parking_entrance table. getByParkingId runs a single
 * query through DBUtil.performBlocking, resolves each column's index once, then turns every row
 * into a ParkingEntrance, keeping SQL NULL flags as null. No matching rows give an empty list.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;
import cz.pelvedex.praguepublictransport.models.parking.ParkingEntrance;

import java.util.ArrayList;
import java.util.List;

public final class ParkingEntranceDaoImpl implements ParkingEntranceDao {
    public final ParkingDatabase_Impl database;

    public ParkingEntranceDaoImpl(ParkingDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public List<ParkingEntrance> getByParkingId(int parkingId) {
        // In Room's DBUtil the two flags mean read-only and no transaction; the call blocks its
        // caller until the lambda returns the list.
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM parking_entrance WHERE parking_id = ?");
            try {
                statement.bindLong(1, parkingId);
                // Indices are looked up by name before the first step, so a missing column throws
                // at once instead of partway through the rows.
                int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int lat = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
                int lon = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
                int entry = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "entry");
                int exit = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exit");
                int car = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "car");
                int walk = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "walk");
                ArrayList<ParkingEntrance> entrances = new ArrayList<>();
                while (statement.step()) {
                    ParkingEntrance entrance = new ParkingEntrance();
                    entrance.entranceId = (int) statement.getLong(id);
                    // The id is taken from the argument, not read from the row, since the WHERE
                    // clause makes it equal for every row.
                    entrance.parkingId = parkingId;
                    entrance.lat = (float) statement.getDouble(lat);
                    entrance.lon = (float) statement.getDouble(lon);
                    entrance.isEntry = flag(statement, entry);
                    entrance.isExit = flag(statement, exit);
                    // the model keeps the car and walk flags in this order
                    entrance.isPedestrian = flag(statement, car);
                    entrance.isDisabledAccess = flag(statement, walk);
                    entrances.add(entrance);
                }
                return entrances;
            } finally {
                // Closing in finally releases the statement even when a column lookup or a read
                // throws.
                statement.close();
            }
        });
    }

    /**
     * Maps an integer column to a three-state Boolean: NULL gives null, 0 gives false and any
     * other value gives true (2 gives true).
     */
    private static Boolean flag(SQLiteStatement statement, int column) {
        return statement.isNull(column) ? null : statement.getLong(column) != 0;
    }
}
