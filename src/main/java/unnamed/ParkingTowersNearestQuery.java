/*
 * Query function that, given an SQLite connection, returns parking towers with a non-empty
 * name_norm. Results are ordered by squared coordinate distance from a point and capped at limit
 * rows. On each call it builds the SQL, binds latitude, longitude and limit, and resolves column
 * indexes by name. It then maps each row into a ParkingTower and closes the statement in a finally
 * block.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.ArrayList;

/** Query for parking towers which are nearest to a specific location. */
public final class ParkingTowersNearestQuery implements Function1 {

    public final double latitude;
    public final double longitude;
    public final int limit;

    public ParkingTowersNearestQuery(double latitude, double longitude, int limit) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection db = (SQLiteConnection) obj;
        double latitude = this.latitude;
        double longitude = this.longitude;
        int limit = this.limit;
        StringBuilder query = new StringBuilder();
        query.append("SELECT parking_tower.*, (");
        query.append("?");
        query.append(" - parking_tower.");
        query.append("lat");
        query.append(") AS x, (");
        query.append("?");
        query.append(" - parking_tower.");
        query.append("lon");
        // Ordering by x*x+y*y compares squared differences of raw coordinates, which avoids the
        // square root without changing the order. For example, a tower 0.01 away in latitude and
        // 0.02 in longitude scores 0.0001 + 0.0004 = 0.0005.
        query.append(") AS y FROM parking_tower WHERE name_norm IS NOT NULL AND name_norm != '' ORDER BY x*x+y*y ASC LIMIT ?");
        SQLiteStatement statement = db.prepare(query.toString());
        //noinspection TryFinallyCanBeTryWithResources
        try {
            // Parameters are 1-based and follow the order of the question marks: latitude, then
            // longitude, then limit.
            statement.bindDouble(1, latitude);
            statement.bindDouble(2, longitude);
            statement.bindLong(3, (long) limit);
            // Indexes are looked up by name in the SELECT parking_tower.* result, so the table's
            // column order does not matter; the computed x and y columns are never read.
            int typeCodeColumn = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int nameColumn = SQLiteStatementUtil.getColumnIndex(statement, "name");
            int nameNormColumn = SQLiteStatementUtil.getColumnIndex(statement, "name_norm");
            int latColumn = SQLiteStatementUtil.getColumnIndex(statement, "lat");
            int lonColumn = SQLiteStatementUtil.getColumnIndex(statement, "lon");
            int operatorColumn = SQLiteStatementUtil.getColumnIndex(statement, "operator");
            int rulesColumn = SQLiteStatementUtil.getColumnIndex(statement, "rules");
            int priceColumn = SQLiteStatementUtil.getColumnIndex(statement, "price");
            int logoUrlColumn = SQLiteStatementUtil.getColumnIndex(statement, "logo_url");
            int cityNameColumn = SQLiteStatementUtil.getColumnIndex(statement, "city_name");
            ArrayList towers = new ArrayList();

            while (statement.step()) {
                ParkingTower tower = new ParkingTower();
                tower.typeCode = (int) statement.getLong(typeCodeColumn);
                String name;
                // Text columns are null-checked before reading, so SQL NULL becomes Java null. lat
                // and lon are read without checks and narrowed to float.
                if (!statement.isNull(nameColumn)) {
                    name = statement.getText(nameColumn);
                } else {
                    name = null;
                }
                tower.name = name;
                tower.address = !statement.isNull(nameNormColumn) ? statement.getText(nameNormColumn) : null;
                tower.latitude = (float) statement.getDouble(latColumn);
                tower.longitude = (float) statement.getDouble(lonColumn);
                tower.description = !statement.isNull(operatorColumn) ? statement.getText(operatorColumn) : null;
                tower.openingHours = !statement.isNull(rulesColumn) ? statement.getText(rulesColumn) : null;
                // The value is boxed as a Float so that a NULL column can stay null.
                tower.distance = !statement.isNull(priceColumn) ? Float.valueOf((float) statement.getDouble(priceColumn)) : null;
                tower.shortName = !statement.isNull(logoUrlColumn) ? statement.getText(logoUrlColumn) : null;
                tower.street = !statement.isNull(cityNameColumn) ? statement.getText(cityNameColumn) : null;
                towers.add(tower);
            }

            return towers;
        } finally {
            // Closing in finally releases the statement even when binding or stepping throws.
            statement.close();
        }
    }
}
