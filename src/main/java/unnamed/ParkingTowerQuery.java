/*
 * Room query body that loads the parking towers lying strictly inside a latitude/longitude box.
 * Invoked with an open SQLiteConnection, it binds the four bounds, steps through the rows, copies
 * each row into a new ParkingTower and returns the list. The statement is closed whatever happens,
 * and any error reaches the caller unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.ArrayList;

public final class ParkingTowerQuery implements Function1 {
    public final double minLat;
    public final double minLon;
    public final double maxLat;
    public final double maxLon;

    /**
     * Arguments in order: minimum latitude, minimum longitude, maximum latitude, maximum
     * longitude; this must match the placeholder order in the query.
     */
    public ParkingTowerQuery(double d, double d2, double d3, double d4) {
        this.minLat = d;
        this.minLon = d2;
        this.maxLat = d3;
        this.maxLon = d4;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteConnection databaseConnection = (SQLiteConnection) obj;
            // Bounds are exclusive: with a box of 50.0–50.1 latitude and 14.3–14.5 longitude, a
            // tower at 50.05, 14.4 is returned but one at exactly 50.0 is not, and a box whose
            // minimum exceeds its maximum yields an empty list.
            SQLiteStatement statement = databaseConnection.prepare("SELECT parking_tower.* FROM parking_tower WHERE parking_tower.lat > ? AND parking_tower.lon > ? AND parking_tower.lat < ? AND parking_tower.lon < ?");
            ArrayList arrayList;
            try {
                statement.bindDouble(1, this.minLat);
                statement.bindDouble(2, this.minLon);
                statement.bindDouble(3, this.maxLat);
                statement.bindDouble(4, this.maxLon);
                // Column indices are looked up by name once, before the loop; a missing column
                // throws here rather than on each row.
                int typeCodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int nameNormIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name_norm");
                int latIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
                int lonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
                int operatorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "operator");
                int rulesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rules");
                int priceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "price");
                int logoUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "logo_url");
                int cityNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "city_name");
                arrayList = new ArrayList();
                while (statement.step()) {
                    // Columns map to fields as follows: id to typeCode, name_norm to address,
                    // operator to description, rules to openingHours, price to distance, logo_url
                    // to shortName and city_name to street.
                    ParkingTower parkingTower = new ParkingTower();
                    parkingTower.typeCode = (int) statement.getLong(typeCodeIndex);
                    String str2 = null;
                    parkingTower.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                    parkingTower.address = statement.isNull(nameNormIndex) ? null : statement.getText(nameNormIndex);
                    // Coordinates are narrowed from double to float, so digits beyond float
                    // precision are lost.
                    parkingTower.latitude = (float) statement.getDouble(latIndex);
                    parkingTower.longitude = (float) statement.getDouble(lonIndex);
                    parkingTower.description = statement.isNull(operatorIndex) ? null : statement.getText(operatorIndex);
                    parkingTower.openingHours = statement.isNull(rulesIndex) ? null : statement.getText(rulesIndex);
                    // A null price stays null instead of becoming 0.
                    parkingTower.distance = statement.isNull(priceIndex) ? null : Float.valueOf((float) statement.getDouble(priceIndex));
                    parkingTower.shortName = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                    if (!statement.isNull(cityNameIndex)) {
                        str2 = statement.getText(cityNameIndex);
                    }
                    parkingTower.street = str2;
                    arrayList.add(parkingTower);
                }
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws.
                statement.close();
            }
            return arrayList;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables pass out of invoke, which declares none, without
            // wrapping them.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
