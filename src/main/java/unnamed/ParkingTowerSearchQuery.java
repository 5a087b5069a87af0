/*
 * Query function that finds parking_tower rows whose name_norm matches a LIKE pattern, skips rows
 * where name_norm is null or empty, sorts by name and stops after limit rows. Columns are located
 * by name, and each row is copied into a ParkingTower whose field names differ from the column
 * names. The statement is closed in finally, and any Throwable is rethrown unchecked.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.util.ArrayList;

public final class ParkingTowerSearchQuery implements Function1 {
    public final String namePattern;
    public final int limit;

    public ParkingTowerSearchQuery(String namePattern, int limit) {
        this.namePattern = namePattern;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            SQLiteStatement _stmt = ((SQLiteConnection)connection).prepare("SELECT * FROM parking_tower WHERE name_norm IS NOT NULL AND name_norm != '' AND name_norm LIKE ? ORDER BY name ASC LIMIT ?");

            ArrayList<ParkingTower> _result;
            try {
                // The pattern is bound as given, so the caller adds any % or _ wildcards; for
                // example, "pra%" matches names starting with pra. SQLite's LIKE ignores case only
                // for ASCII letters, and a negative limit lets SQLite return every match.
                _stmt.bindText(1, this.namePattern);
                _stmt.bindLong(2, this.limit);
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _cursorIndexOfNameNorm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name_norm");
                int _cursorIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
                int _cursorIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
                int _cursorIndexOfOperator = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operator");
                int _cursorIndexOfRules = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rules");
                int _cursorIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
                int _cursorIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo_url");
                int _cursorIndexOfCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city_name");
                _result = new ArrayList<>();

                while (_stmt.step()) {
                    ParkingTower tower = new ParkingTower();
                    // Columns map to differently named fields: id to typeCode, name_norm to
                    // address, operator to description, rules to openingHours, price to distance,
                    // logo_url to shortName and city_name to street. Any change must keep these
                    // pairs.
                    tower.typeCode = (int)_stmt.getLong(_cursorIndexOfId);
                    tower.name = _stmt.isNull(_cursorIndexOfName) ? null : _stmt.getText(_cursorIndexOfName);
                    tower.address = _stmt.isNull(_cursorIndexOfNameNorm) ? null : _stmt.getText(_cursorIndexOfNameNorm);
                    // lat and lon have no null branch and are narrowed from double to float.
                    tower.latitude = (float)_stmt.getDouble(_cursorIndexOfLat);
                    tower.longitude = (float)_stmt.getDouble(_cursorIndexOfLon);
                    tower.description = _stmt.isNull(_cursorIndexOfOperator) ? null : _stmt.getText(_cursorIndexOfOperator);
                    tower.openingHours = _stmt.isNull(_cursorIndexOfRules) ? null : _stmt.getText(_cursorIndexOfRules);
                    tower.distance = _stmt.isNull(_cursorIndexOfPrice) ? null : Float.valueOf((float)_stmt.getDouble(_cursorIndexOfPrice));
                    tower.shortName = _stmt.isNull(_cursorIndexOfLogoUrl) ? null : _stmt.getText(_cursorIndexOfLogoUrl);
                    String _tmpCityName = null;
                    if (!_stmt.isNull(_cursorIndexOfCityName)) {
                        _tmpCityName = _stmt.getText(_cursorIndexOfCityName);
                    }
                    tower.street = _tmpCityName;
                    _result.add(tower);
                }
            } finally {
                _stmt.close();
            }

            return _result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so checked exceptions can leave invoke
     * without a throws clause; the same Throwable object is rethrown.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
