/*
 * Runs one SELECT on an SQLiteConnection passed to invoke, the Function1 entry point. It finds
 * parking_bike rows whose normalized name is non-empty and matches a LIKE pattern, ordered by name
 * and capped at a row limit. Each row becomes a ParkingBike, and the statement is closed even when
 * reading fails.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.ParkingBike;

import java.util.ArrayList;

public final class ParkingBikeSearchQuery implements Function1 {
   public ParkingBikeSearchQuery(String pattern, int limit) {
      this.pattern = pattern;
      this.limit = limit;
   }

   public final String pattern;
   public final int limit;

   @Override
   public final Object invoke(Object connection) {
      // The pattern is bound as given, so any % or _ wildcards must already be in it. Without
      // them, LIKE matches the whole value, ignoring ASCII case in SQLite.
      final String _sql = "SELECT parking_bike.* FROM parking_bike WHERE parking_bike.name_norm IS NOT NULL AND parking_bike.name_norm != '' AND parking_bike.name_norm LIKE ? ORDER BY name ASC LIMIT ?";
      final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
      try {
         // Bind indexes start at 1: the first binds the pattern and the second binds the row
         // limit.
         int _argIndex = 1;
         _stmt.bindText(_argIndex, pattern);
         _argIndex = 2;
         _stmt.bindLong(_argIndex, limit);
         // Column positions are looked up once by name before stepping. Each row is then read by
         // these indexes.
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
         final int _columnIndexOfUuid = SQLiteStatementUtil.getColumnIndex(_stmt, "uuid");
         final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
         final int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndex(_stmt, "name_norm");
         final int _columnIndexOfAddressFormatted = SQLiteStatementUtil.getColumnIndex(_stmt, "address_formatted");
         final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndex(_stmt, "lat");
         final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndex(_stmt, "lon");
         final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
         final int _columnIndexOfSpotCount = SQLiteStatementUtil.getColumnIndex(_stmt, "spot_count");
         final ArrayList<ParkingBike> _result = new ArrayList<ParkingBike>();
         while (_stmt.step()) {
            final ParkingBike _item = new ParkingBike();
            // The id column is read as a long and narrowed to int.
            _item.bikeId = (int)_stmt.getLong(_columnIndexOfId);
            // Nullable text columns are checked with isNull first, so a SQL NULL becomes a null
            // field.
            if (_stmt.isNull(_columnIndexOfUuid)) {
               _item.name = null;
            } else {
               _item.name = _stmt.getText(_columnIndexOfUuid);
            }
            if (_stmt.isNull(_columnIndexOfName)) {
               _item.code = null;
            } else {
               _item.code = _stmt.getText(_columnIndexOfName);
            }
            if (_stmt.isNull(_columnIndexOfNameNorm)) {
               _item.address = null;
            } else {
               _item.address = _stmt.getText(_columnIndexOfNameNorm);
            }
            if (_stmt.isNull(_columnIndexOfAddressFormatted)) {
               _item.description = null;
            } else {
               _item.description = _stmt.getText(_columnIndexOfAddressFormatted);
            }
            // Coordinates are read as doubles and narrowed to float, so they keep about seven
            // significant digits.
            _item.lat = (float)_stmt.getDouble(_columnIndexOfLat);
            _item.lon = (float)_stmt.getDouble(_columnIndexOfLon);
            if (_stmt.isNull(_columnIndexOfType)) {
               _item.imageUrl = null;
            } else {
               _item.imageUrl = _stmt.getText(_columnIndexOfType);
            }
            // A NULL spot_count gives a null capacity rather than 0, so callers can tell an
            // unknown count from an empty one.
            if (_stmt.isNull(_columnIndexOfSpotCount)) {
               _item.capacity = null;
            } else {
               _item.capacity = Integer.valueOf((int)_stmt.getLong(_columnIndexOfSpotCount));
            }
            _result.add(_item);
         }
         return _result;
      } finally {
         // Closing in finally releases the statement even when a read throws.
         _stmt.close();
      }
   }
}
