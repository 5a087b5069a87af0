/*
 * Runs one of two fixed statements on a Room SQLite connection, chosen by the type given at
 * construction. Type 0 deletes every Announcement row and returns null; any other type reads one
 * row of the stop table into a LocationItem, or returns null if the table is empty. The statement
 * is closed in each branch even if the work throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class StopQueryTask implements Function1 {
  /**
   * 0 selects the delete; every other value selects the single-stop read.
   */
  public final int type;

  public StopQueryTask(int type) {
    this.type = type;

  }

  @Override
  public Object invoke(Object __con) {
    switch (type) {
      case 0 -> {
        final String _sql = "DELETE FROM Announcement";
        final SQLiteStatement _stmt = ((SQLiteConnection) __con).prepare(_sql);
        try {
          // One step runs the DELETE; it yields no rows to read.
          _stmt.step();
        } finally {
          // Closing in finally releases the statement even when step throws.
          _stmt.close();
        }
        return null;
      }
      default -> {
        // LIMIT 1 without ORDER BY, so which stop comes back is left to SQLite.
        final String _sql = "SELECT * FROM stop LIMIT 1";
        final SQLiteStatement _stmt = ((SQLiteConnection) __con).prepare(_sql);
        try {
          // Column positions are looked up by name once; getColumnIndexOrThrow throws if the table
          // lacks any of these columns.
          final int _cursorIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _cursorIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
          final int _cursorIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
          final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zone");
          final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
          final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "main_line_name");
          final int _cursorIndexOfNameNorm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name_norm");
          final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "priority");
          final int _cursorIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crws_list_id");
          final int _cursorIndexOfRank = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cis_id");
          final int _cursorIndexOfZoneList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metro_lines");
          final int _cursorIndexOfDistrictCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "district_code");
          final int _cursorIndexOfNode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "node");
          final LocationItem _result;
          // A false step means the table has no rows, so the result is null.
          if (_stmt.step()) {
            _result = new LocationItem();
            final long _tmpTimestamp;
            // The id is read without a null check, as a primitive long.
            _tmpTimestamp = _stmt.getLong(_cursorIndexOfCode);
            _result.id = _tmpTimestamp;
            ;
            final String _tmpCode;
            // Each nullable column is checked with isNull first, so SQL NULL becomes Java null
            // instead of a default value.
            if (_stmt.isNull(_cursorIndexOfName)) {
              _tmpCode = null;
            } else {
              _tmpCode = _stmt.getText(_cursorIndexOfName);
            }
            _result.name = _tmpCode;
            ;
            final Double _tmpLatitude;
            if (_stmt.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _stmt.getDouble(_cursorIndexOfLatitude);
            }
            _result.lat = _tmpLatitude;
            ;
            final Double _tmpLongitude;
            if (_stmt.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _stmt.getDouble(_cursorIndexOfLongitude);
            }
            _result.lon = _tmpLongitude;
            ;
            final String _tmpLabel;
            if (_stmt.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _stmt.getText(_cursorIndexOfLabel);
            }
            _result.zone = _tmpLabel;
            ;
            final int _tmpType;
            // Type is a primitive int read through getLong and narrowed; a NULL in this column
            // reads as 0.
            _tmpType = (int)(_stmt.getLong(_cursorIndexOfType));
            _result.type = _tmpType;
            ;
            final String _tmpTitle;
            if (_stmt.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
            }
            _result.mainLineName = _tmpTitle;
            ;
            final String _tmpNameNorm;
            if (_stmt.isNull(_cursorIndexOfNameNorm)) {
              _tmpNameNorm = null;
            } else {
              _tmpNameNorm = _stmt.getText(_cursorIndexOfNameNorm);
            }
            final long _tmpTimestamp_1;
            _tmpTimestamp_1 = _stmt.getLong(_cursorIndexOfTimestamp);
            final Integer _tmpCount;
            // crws_list_id maps to a boxed Integer, so NULL stays null, while cis_id below is a
            // primitive and reads NULL as 0.
            if (_stmt.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = (int)(_stmt.getLong(_cursorIndexOfCount));
            }
            _result.crwsListId = _tmpCount;
            ;
            final int _tmpRank;
            _tmpRank = (int)(_stmt.getLong(_cursorIndexOfRank));
            _result.cisId = _tmpRank;
            ;
            final String _tmpZoneList;
            if (_stmt.isNull(_cursorIndexOfZoneList)) {
              _tmpZoneList = null;
            } else {
              _tmpZoneList = _stmt.getText(_cursorIndexOfZoneList);
            }
            // metro_lines is kept as the raw text from the column.
            _result.metroLines = _tmpZoneList;
            ;
            final String _tmpDistrictCode;
            if (_stmt.isNull(_cursorIndexOfDistrictCode)) {
              _tmpDistrictCode = null;
            } else {
              _tmpDistrictCode = _stmt.getText(_cursorIndexOfDistrictCode);
            }
            final Long _tmpNode;
            if (_stmt.isNull(_cursorIndexOfNode)) {
              _tmpNode = null;
            } else {
              _tmpNode = _stmt.getLong(_cursorIndexOfNode);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }
  }

}
