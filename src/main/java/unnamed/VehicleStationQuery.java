/*
 * Runs one SQL query on a given connection and maps each row to an IptVehicleStation. It selects
 * the vehicle stations of one operator whose coordinates lie inside a latitude and longitude box.
 * The filter values are fixed at construction, and the query runs each time invoke is called with
 * a connection. Column positions are looked up by name once, then each row is read into nullable
 * values.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.IptVehicleStation;

import java.util.ArrayList;

public final class VehicleStationQuery implements Function1 {
    /**
     * Box bounds in the units of the lat and lon columns; a min value above its max value matches
     * no row.
     */
    public final double maxLat;
    public final double maxLon;
    public final double minLat;
    public final double minLon;
    public final String operatorId;

    public VehicleStationQuery(String operatorId, double minLat, double minLon, double maxLat, double maxLon) {
        this.operatorId = operatorId;
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    @Override
    public final Object invoke(Object connection) {
        // All four bounds are inclusive, so a station lying exactly on an edge of the box is
        // returned.
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare("SELECT vehicle_stations.* FROM vehicle_stations WHERE mobility_operator_id == ? AND vehicle_stations.lat >= ? AND vehicle_stations.lon >= ? AND vehicle_stations.lat <= ? AND vehicle_stations.lon <= ?");
        try {
            String operator = this.operatorId;
            if (operator == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, operator);
            }
            // Bind positions follow the order of the placeholders in the SQL: operator, then min
            // lat, min lon, max lat and max lon.
            statement.bindDouble(2, this.minLat);
            statement.bindDouble(3, this.minLon);
            statement.bindDouble(4, this.maxLat);
            statement.bindDouble(5, this.maxLon);
            // Columns are found by name because the query selects vehicle_stations.* and does not
            // list them.
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int operatorIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "mobility_operator_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "short_name");
            int latIndex = SQLiteStatementUtil.getColumnIndex(statement, "lat");
            int lonIndex = SQLiteStatementUtil.getColumnIndex(statement, "lon");
            int isVirtualIndex = SQLiteStatementUtil.getColumnIndex(statement, "is_virtual_station");
            int stationAreaIndex = SQLiteStatementUtil.getColumnIndex(statement, "station_area");
            int capacityIndex = SQLiteStatementUtil.getColumnIndex(statement, "capacity");
            ArrayList stations = new ArrayList();
            while (statement.step()) {
                String id = statement.isNull(idIndex) ? null : statement.getText(idIndex);
                String stationOperatorId = statement.isNull(operatorIdIndex) ? null : statement.getText(operatorIdIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                Double lat = statement.isNull(latIndex) ? null : Double.valueOf(statement.getDouble(latIndex));
                Double lon = statement.isNull(lonIndex) ? null : Double.valueOf(statement.getDouble(lonIndex));
                // is_virtual_station is read without a null check, and any non-zero value means
                // true.
                boolean isVirtual = ((int) statement.getLong(isVirtualIndex)) != 0;
                String stationArea = statement.isNull(stationAreaIndex) ? null : statement.getText(stationAreaIndex);
                // capacity is narrowed from long to int after its null check.
                Integer capacity = statement.isNull(capacityIndex) ? null : Integer.valueOf((int) statement.getLong(capacityIndex));
                stations.add(new IptVehicleStation(id, stationOperatorId, name, shortName, lat, lon, isVirtual, stationArea, capacity));
            }
            return stations;
        } finally {
            // The statement is closed even when binding or reading throws.
            statement.close();
        }
    }
}
