/*
 * Room-style query function that, given an SQLiteConnection, returns every parking_bike row
 * strictly inside a latitude/longitude box as ParkingBike objects. The constructor fixes the four
 * bounds. invoke prepares the SQL, binds the bounds, resolves columns by name, copies each row
 * into a new ParkingBike and closes the statement.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;

import java.util.ArrayList;
import java.util.List;

public final class ParkingBikeQuery implements Function1 {

    public final double minLat;
    public final double minLon;
    public final double maxLat;
    public final double maxLon;

    /**
     * Bounds are used as given; if minLat is at or above maxLat, or likewise for longitude, the
     * query returns no rows.
     */
    public ParkingBikeQuery(double minLat, double minLon, double maxLat, double maxLon) {
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    @Override
    public final Object invoke(Object _connection) {
        SQLiteConnection _connection2 = (SQLiteConnection) _connection;
        // Comparisons are strict, so a bike lying exactly on an edge is left out. Example: a box
        // of 50.0–50.1 and 14.3–14.5 keeps lat 50.05, lon 14.4 but drops lat 50.1.
        final String _sql = "SELECT parking_bike.* FROM parking_bike WHERE parking_bike.lat > ? AND parking_bike.lon > ? AND parking_bike.lat < ? AND parking_bike.lon < ?";
        final SQLiteStatement _stmt = _connection2.prepare(_sql);
        try {
            // Indexes are 1-based and follow the placeholder order: min lat, min lon, max lat, max
            // lon.
            int _argIndex = 1;
            _stmt.bindDouble(_argIndex, minLat);
            _argIndex = 2;
            _stmt.bindDouble(_argIndex, minLon);
            _argIndex = 3;
            _stmt.bindDouble(_argIndex, maxLat);
            _argIndex = 4;
            _stmt.bindDouble(_argIndex, maxLon);
            // Each lookup throws if its column is absent, so a table missing any of these columns
            // fails before any row is read.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfUuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uuid");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name_norm");
            final int _columnIndexOfAddressFormatted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address_formatted");
            final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
            final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _columnIndexOfSpotCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spot_count");
            final List<ParkingBike> _result = new ArrayList<ParkingBike>();
            // Each step advances one row; an empty box yields an empty list, not null.
            while (_stmt.step()) {
                final ParkingBike _item;
                _item = new ParkingBike();
                final int _tmpId;
                // The 64-bit id is narrowed to int, keeping only its low 32 bits.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                _item.bikeId = _tmpId;
                final String _tmpUuid;
                if (_stmt.isNull(_columnIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _stmt.getText(_columnIndexOfUuid);
                }
                // Column values go into differently named fields: uuid into name, name into code,
                // name_norm into address and address_formatted into description, each null when
                // the column is NULL.
                _item.name = _tmpUuid;
                final String _tmpName;
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName);
                }
                _item.code = _tmpName;
                final String _tmpNameNorm;
                if (_stmt.isNull(_columnIndexOfNameNorm)) {
                    _tmpNameNorm = null;
                } else {
                    _tmpNameNorm = _stmt.getText(_columnIndexOfNameNorm);
                }
                _item.address = _tmpNameNorm;
                final String _tmpAddressFormatted;
                if (_stmt.isNull(_columnIndexOfAddressFormatted)) {
                    _tmpAddressFormatted = null;
                } else {
                    _tmpAddressFormatted = _stmt.getText(_columnIndexOfAddressFormatted);
                }
                _item.description = _tmpAddressFormatted;
                final float _tmpLat;
                // Coordinates are narrowed from double to float, which keeps about seven
                // significant digits; for example, 50.0812345 becomes roughly 50.08123.
                _tmpLat = (float) (_stmt.getDouble(_columnIndexOfLat));
                _item.lat = _tmpLat;
                final float _tmpLon;
                _tmpLon = (float) (_stmt.getDouble(_columnIndexOfLon));
                _item.lon = _tmpLon;
                final String _tmpType;
                if (_stmt.isNull(_columnIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _stmt.getText(_columnIndexOfType);
                }
                // The type column's text is stored in imageUrl.
                _item.imageUrl = _tmpType;
                final Integer _tmpSpotCount;
                // spot_count stays a nullable Integer, so a NULL count is kept as null rather than
                // 0.
                if (_stmt.isNull(_columnIndexOfSpotCount)) {
                    _tmpSpotCount = null;
                } else {
                    _tmpSpotCount = (int) (_stmt.getLong(_columnIndexOfSpotCount));
                }
                _item.capacity = _tmpSpotCount;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement is closed in finally, so it is released even when binding, a column
            // lookup or a row read throws.
            _stmt.close();
        }
    }
}
