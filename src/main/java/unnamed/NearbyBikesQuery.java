/*
 * Builds a database query function that returns bikes with a non-empty normalized name, nearest
 * first, up to a limit. Room or a similar caller invokes it with an open SQLiteConnection. It
 * prepares one statement, binds the stored position and limit, and maps each row to a ParkingBike.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;

import java.util.ArrayList;

public final class NearbyBikesQuery implements Function1 {
    public final double latitude;
    public final double longitude;
    public final int limit;

    /**
     * x is stored as latitude and y as longitude, and the query subtracts them from lat and lon
     * respectively.
     */
    public NearbyBikesQuery(double x, double y, int limit) {
        this.latitude = x;
        this.longitude = y;
        this.limit = limit;
    }

    /**
     * Loads named bikes ordered by distance from the stored position.
     */
    @Override
    public final Object invoke(Object db) {
        double x = this.latitude;
        double y = this.longitude;
        int limit = this.limit;
        SQLiteConnection connection = (SQLiteConnection) db;
        // Distance is squared coordinate difference in degrees, not great-circle distance. For
        // example, position (50.08, 14.42) and a bike at (50.09, 14.40) give x = -0.01, y = 0.02
        // and a sort key of 0.0005. SQLite treats a negative LIMIT as no limit.
        String sql = "SELECT parking_bike.*, (? - parking_bike.lat) AS x, (? - parking_bike.lon) AS y FROM parking_bike WHERE parking_bike.name_norm IS NOT NULL AND parking_bike.name_norm != '' ORDER BY x*x+y*y ASC LIMIT ?";
        SQLiteStatement statement = connection.prepare(sql);
        ArrayList<ParkingBike> bikes;
        try {
            statement.bindDouble(1, x);
            statement.bindDouble(2, y);
            statement.bindLong(3, limit);

            // Column positions are looked up by name once, before stepping through rows.
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int uuidIndex = SQLiteStatementUtil.getColumnIndex(statement, "uuid");
            int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
            int nameNormIndex = SQLiteStatementUtil.getColumnIndex(statement, "name_norm");
            int addressIndex = SQLiteStatementUtil.getColumnIndex(statement, "address_formatted");
            int latIndex = SQLiteStatementUtil.getColumnIndex(statement, "lat");
            int lonIndex = SQLiteStatementUtil.getColumnIndex(statement, "lon");
            int typeIndex = SQLiteStatementUtil.getColumnIndex(statement, "type");
            int spotCountIndex = SQLiteStatementUtil.getColumnIndex(statement, "spot_count");
            bikes = new ArrayList<>();

            while(statement.step()) {
                ParkingBike bike = new ParkingBike();
                // Columns fill differently named fields: uuid goes to name, name to code,
                // name_norm to address, address_formatted to description, and type to imageUrl.
                bike.bikeId = (int) statement.getLong(idIndex);
                bike.name = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                bike.code = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                bike.address = statement.isNull(nameNormIndex) ? null : statement.getText(nameNormIndex);
                bike.description = statement.isNull(addressIndex) ? null : statement.getText(addressIndex);
                // Coordinates are narrowed from double to float.
                bike.lat = (float) statement.getDouble(latIndex);
                bike.lon = (float) statement.getDouble(lonIndex);
                bike.imageUrl = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                // A NULL spot_count stays null; otherwise it is narrowed to int.
                bike.capacity = statement.isNull(spotCountIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountIndex));
                bikes.add(bike);
            }
        } finally {
            // The statement is closed even if binding or reading throws, and the connection itself
            // is left open for the caller.
            statement.close();
        }

        // An empty list is returned when no row matches.
        return bikes;
    }
}
