/*
 * Loads one parking tower row from the database by its id and maps its columns onto a
 * ParkingTower. invoke expects a SQLiteConnection, binds towerId into a prepared SELECT, reads at
 * most the first row, and returns null when no row matches. The statement is closed on every path,
 * and any Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

public final class ParkingTowerLoader implements Function1 {
    public final int towerId;

    public ParkingTowerLoader(int towerId) {
        this.towerId = towerId;
    }

    @Override
    public final Object invoke(Object db) {
        int elementIndex = this.towerId;
        try {
            SQLiteConnection _connection = (SQLiteConnection) db;
            // The single ? placeholder is bound at index 1, since SQLite numbers parameters from
            // 1.
            SQLiteStatement _stmt = _connection.prepare("SELECT * FROM parking_tower WHERE parking_tower.id == ?");
            try {
                _stmt.bindLong(1, (long) elementIndex);
                // Columns are found by name because SELECT * leaves their order to the table
                // definition; each index is looked up once and reused for the row.
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndex(_stmt, "name_norm");
                int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndex(_stmt, "lat");
                int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndex(_stmt, "lon");
                int _columnIndexOfOperator = SQLiteStatementUtil.getColumnIndex(_stmt, "operator");
                int _columnIndexOfRules = SQLiteStatementUtil.getColumnIndex(_stmt, "rules");
                int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndex(_stmt, "price");
                int _columnIndexOfLogoUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "logo_url");
                int _columnIndexOfCityName = SQLiteStatementUtil.getColumnIndex(_stmt, "city_name");
                ParkingTower _result;
                // step() is called once, so only the first row is read; false means no tower has
                // this id.
                if (_stmt.step()) {
                    _result = new ParkingTower();
                    // The 64-bit id is narrowed to int, keeping only its low 32 bits.
                    _result.typeCode = (int) _stmt.getLong(_columnIndexOfId);
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _result.name = null;
                    } else {
                        _result.name = _stmt.getText(_columnIndexOfName);
                    }
                    if (_stmt.isNull(_columnIndexOfNameNorm)) {
                        _result.address = null;
                    } else {
                        _result.address = _stmt.getText(_columnIndexOfNameNorm);
                    }
                    // lat and lon are read without a NULL check and narrowed from double to float,
                    // which keeps only about seven significant digits.
                    _result.latitude = (float) _stmt.getDouble(_columnIndexOfLat);
                    _result.longitude = (float) _stmt.getDouble(_columnIndexOfLon);
                    if (_stmt.isNull(_columnIndexOfOperator)) {
                        _result.description = null;
                    } else {
                        _result.description = _stmt.getText(_columnIndexOfOperator);
                    }
                    if (_stmt.isNull(_columnIndexOfRules)) {
                        _result.openingHours = null;
                    } else {
                        _result.openingHours = _stmt.getText(_columnIndexOfRules);
                    }
                    if (_stmt.isNull(_columnIndexOfPrice)) {
                        _result.distance = null;
                    } else {
                        // price is read as a double and narrowed to float before it is stored.
                        _result.distance = (float) _stmt.getDouble(_columnIndexOfPrice);
                    }
                    if (_stmt.isNull(_columnIndexOfLogoUrl)) {
                        _result.shortName = null;
                    } else {
                        _result.shortName = _stmt.getText(_columnIndexOfLogoUrl);
                    }
                    if (_stmt.isNull(_columnIndexOfCityName)) {
                        _result.street = null;
                    } else {
                        _result.street = _stmt.getText(_columnIndexOfCityName);
                    }
                } else {
                    _result = null;
                }
                // The finally block closes the statement after the result is built and also when
                // reading throws.
                return _result;
            } finally {
                _stmt.close();
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only lets this branch end without a
            // return value.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates as is,
        // even a checked exception that invoke cannot declare.
        throw (T) thrown;
    }
}
