/*
 * Database query, run on a given SQLite connection, that returns the municipality whose stored
 * coordinates match a given latitude and longitude to six decimal places, or null if none does.
 * invoke prepares the statement, binds both coordinates, maps the first result row to a
 * Municipality and always closes the statement.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.Municipality;

public final class MunicipalityByLocationQuery implements Function1 {
    public final double lat;
    public final double lon;

    public MunicipalityByLocationQuery(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public final Object invoke(Object connection) {
        // Multiplying by 1000000 and casting to INTEGER truncates toward zero, so whole
        // micro-degrees are compared. For example, 50.0755381 and 50.0755389 both become 50075538
        // and match, while 50.0755391 becomes 50075539 and does not. Values that differ only past
        // the sixth decimal still match, which plain double equality would not give.
        final String _sql = "SELECT * FROM municipality WHERE CAST(municipality.lat * 1000000 AS INTEGER) = CAST(? * 1000000 AS INTEGER) AND CAST(municipality.lon * 1000000 AS INTEGER) = CAST(? * 1000000 AS INTEGER)";
        final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
        try {
            // Parameters are 1-based: index 1 fills the first placeholder (latitude) and index 2
            // fills the second (longitude).
            int _argIndex = 1;
            _stmt.bindDouble(_argIndex, lat);
            _argIndex = 2;
            _stmt.bindDouble(_argIndex, lon);
            // Looks each column up by name, so the mapping does not depend on the column order of
            // SELECT *. A missing column throws.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name_norm");
            final int _columnIndexOfDistrict = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "district");
            final int _columnIndexOfMunicipality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "municipality");
            final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
            final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
            final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
            final Municipality _result;
            // Only one step is taken, so when several rows match only the first is returned, and
            // no row gives null.
            if (_stmt.step()) {
                // id is read directly. Every other column maps SQL NULL to a null field, which is
                // why lat and lon are Double rather than double.
                final long _tmpId;
                _tmpId = _stmt.getLong(_columnIndexOfId);
                final String _tmpName;
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName);
                }
                final String _tmpNameNorm;
                if (_stmt.isNull(_columnIndexOfNameNorm)) {
                    _tmpNameNorm = null;
                } else {
                    _tmpNameNorm = _stmt.getText(_columnIndexOfNameNorm);
                }
                final String _tmpDistrict;
                if (_stmt.isNull(_columnIndexOfDistrict)) {
                    _tmpDistrict = null;
                } else {
                    _tmpDistrict = _stmt.getText(_columnIndexOfDistrict);
                }
                final String _tmpMunicipality;
                if (_stmt.isNull(_columnIndexOfMunicipality)) {
                    _tmpMunicipality = null;
                } else {
                    _tmpMunicipality = _stmt.getText(_columnIndexOfMunicipality);
                }
                final Double _tmpLat;
                if (_stmt.isNull(_columnIndexOfLat)) {
                    _tmpLat = null;
                } else {
                    _tmpLat = _stmt.getDouble(_columnIndexOfLat);
                }
                final Double _tmpLon;
                if (_stmt.isNull(_columnIndexOfLon)) {
                    _tmpLon = null;
                } else {
                    _tmpLon = _stmt.getDouble(_columnIndexOfLon);
                }
                final String _tmpIcon;
                if (_stmt.isNull(_columnIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _stmt.getText(_columnIndexOfIcon);
                }
                _result = new Municipality(_tmpId,_tmpName,_tmpNameNorm,_tmpDistrict,_tmpMunicipality,_tmpLat,_tmpLon,_tmpIcon);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally releases the statement even when binding, column lookup or
            // reading throws.
            _stmt.close();
        }
    }
}
