/*
 * Finds the stops nearest a point and maps each row into a Stop, returning at most a given number.
 * The query joins each stop to its stands and lines, collapses the rows per stop, and orders them
 * by a rough distance. Three values are bound: latitude, longitude and the limit. Columns are
 * located by name once, and each row fills nullable fields as boxed values, while a few columns
 * are read and then dropped. The statement is closed on every path, and failures pass through
 * unwrapped.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stop;

import java.util.ArrayList;
import java.util.List;

public final class NearestStopsQuery implements Function1 {
    /**
     * Reference latitude in degrees, bound to the first placeholder in ORDER BY.
     */
    public final double $lat;

    public final double $lon;

    /**
     * Bound to LIMIT; SQLite treats a negative limit as no upper bound.
     */
    public final int $limit;

    public NearestStopsQuery(double lat, double lon, int limit) {
        this.$lat = lat;
        this.$lon = lon;
        this.$limit = limit;
    }

    @Override
    public final Object invoke(Object _connection) {
        try {
            // Distance is |lat difference| + |lon difference| in degrees, not great-circle
            // distance. Example: a stop 0.01 off in both lat and lon scores 0.02, the same as one
            // 0.02 due north. The inner JOIN on stand drops stops that have no stand. The LEFT
            // JOINs keep stands that have no line. gtfs_ids is gathered once per stand.
            final String _sql = "SELECT stop.*, GROUP_CONCAT(DISTINCT line.name) AS lines, "
                    + "(SELECT GROUP_CONCAT(s.gtfs_ids, \",\") FROM stand s WHERE s.stop_id = stop.id) AS gtfs_ids FROM stop "
                    + "JOIN stand ON stand.stop_id = stop.id "
                    + "LEFT JOIN stand_line ON stand_line.stand_id = stand.id "
                    + "LEFT JOIN line ON line.id = stand_line.line_id GROUP BY stop.id "
                    + "ORDER BY ABS(? - stop.lat) + ABS(? - stop.lon) ASC LIMIT ?";
            // GROUP_CONCAT(DISTINCT line.name) joins each stop's line names once each. For
            // example, lines A, B and A across its stands give A and B. The order within the list
            // is not fixed by the query, and the result is NULL when no stand has a line.
            final double _argLat = $lat;
            final double _argLon = $lon;
            final int _argLimit = $limit;
            // Prepared inside the outer try so prepare errors also go through rethrow.
            final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
            try {
                _stmt.bindDouble(1, _argLat);
                _stmt.bindDouble(2, _argLon);
                // The int limit is widened to long for binding.
                _stmt.bindLong(3, _argLimit);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                final int _cursorIndexOfLat = SQLiteStatementUtil.getColumnIndex(_stmt, "lat");
                final int _cursorIndexOfLon = SQLiteStatementUtil.getColumnIndex(_stmt, "lon");
                final int _cursorIndexOfZone = SQLiteStatementUtil.getColumnIndex(_stmt, "zone");
                final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
                final int _cursorIndexOfMainLineName = SQLiteStatementUtil.getColumnIndex(_stmt, "main_line_name");
                final int _cursorIndexOfNameNorm = SQLiteStatementUtil.getColumnIndex(_stmt, "name_norm");
                final int _cursorIndexOfPriority = SQLiteStatementUtil.getColumnIndex(_stmt, "priority");
                final int _cursorIndexOfCrwsListId = SQLiteStatementUtil.getColumnIndex(_stmt, "crws_list_id");
                final int _cursorIndexOfCisId = SQLiteStatementUtil.getColumnIndex(_stmt, "cis_id");
                final int _cursorIndexOfMetroLines = SQLiteStatementUtil.getColumnIndex(_stmt, "metro_lines");
                final int _cursorIndexOfDistrictCode = SQLiteStatementUtil.getColumnIndex(_stmt, "district_code");
                final int _cursorIndexOfNode = SQLiteStatementUtil.getColumnIndex(_stmt, "node");
                // lines and gtfs_ids are the computed aliases from the SELECT, not columns of the
                // stop table.
                final int _cursorIndexOfLines = SQLiteStatementUtil.getColumnIndex(_stmt, "lines");
                final int _cursorIndexOfGtfsIds = SQLiteStatementUtil.getColumnIndex(_stmt, "gtfs_ids");
                final List<Stop> _result = new ArrayList<Stop>();
                while (_stmt.step()) {
                    final Stop _item_2;
                    final long _tmpId;
                    // id, type and cis_id are read without a null check, so a NULL reads as 0.
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                    final String _tmpName;
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_cursorIndexOfName);
                    }
                    final Double _tmpLat;
                    if (_stmt.isNull(_cursorIndexOfLat)) {
                        _tmpLat = null;
                    } else {
                        _tmpLat = _stmt.getDouble(_cursorIndexOfLat);
                    }
                    final Double _tmpLon;
                    if (_stmt.isNull(_cursorIndexOfLon)) {
                        _tmpLon = null;
                    } else {
                        _tmpLon = _stmt.getDouble(_cursorIndexOfLon);
                    }
                    final String _tmpZone;
                    if (_stmt.isNull(_cursorIndexOfZone)) {
                        _tmpZone = null;
                    } else {
                        _tmpZone = _stmt.getText(_cursorIndexOfZone);
                    }
                    final int _tmpType;
                    // type is narrowed from long to int by a cast.
                    _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
                    final String _tmpMainLineName;
                    if (_stmt.isNull(_cursorIndexOfMainLineName)) {
                        _tmpMainLineName = null;
                    } else {
                        _tmpMainLineName = _stmt.getText(_cursorIndexOfMainLineName);
                    }
                    // name_norm and priority are read but not stored on the model
                    if (!_stmt.isNull(_cursorIndexOfNameNorm)) {
                        _stmt.getText(_cursorIndexOfNameNorm);
                    }
                    // Unlike name_norm, priority is read with no null check.
                    _stmt.getLong(_cursorIndexOfPriority);
                    final Integer _tmpCrwsListId;
                    if (_stmt.isNull(_cursorIndexOfCrwsListId)) {
                        _tmpCrwsListId = null;
                    } else {
                        // Stays null when the column is NULL; otherwise the value is narrowed from
                        // long to int.
                        _tmpCrwsListId = (int) (_stmt.getLong(_cursorIndexOfCrwsListId));
                    }
                    final int _tmpCisId;
                    _tmpCisId = (int) (_stmt.getLong(_cursorIndexOfCisId));
                    final String _tmpMetroLines;
                    if (_stmt.isNull(_cursorIndexOfMetroLines)) {
                        _tmpMetroLines = null;
                    } else {
                        _tmpMetroLines = _stmt.getText(_cursorIndexOfMetroLines);
                    }
                    // district_code and node are read but not stored on the model
                    if (!_stmt.isNull(_cursorIndexOfDistrictCode)) {
                        _stmt.getText(_cursorIndexOfDistrictCode);
                    }
                    if (!_stmt.isNull(_cursorIndexOfNode)) {
                        _stmt.getLong(_cursorIndexOfNode);
                    }
                    final String _tmpLines;
                    if (_stmt.isNull(_cursorIndexOfLines)) {
                        _tmpLines = null;
                    } else {
                        _tmpLines = _stmt.getText(_cursorIndexOfLines);
                    }
                    final String _tmpGtfsIds;
                    if (_stmt.isNull(_cursorIndexOfGtfsIds)) {
                        _tmpGtfsIds = null;
                    } else {
                        _tmpGtfsIds = _stmt.getText(_cursorIndexOfGtfsIds);
                    }
                    // Twelve fields are set here, each copied straight from the row values read
                    // above.
                    _item_2 = new Stop();
                    _item_2.id = _tmpId;
                    _item_2.name = _tmpName;
                    _item_2.lat = _tmpLat;
                    _item_2.lon = _tmpLon;
                    _item_2.zone = _tmpZone;
                    _item_2.type = _tmpType;
                    _item_2.mainLineName = _tmpMainLineName;
                    _item_2.crwsListId = _tmpCrwsListId;
                    _item_2.cisId = _tmpCisId;
                    _item_2.metroLines = _tmpMetroLines;
                    _item_2.lines = _tmpLines;
                    _item_2.gtfsIds = _tmpGtfsIds;
                    _result.add(_item_2);
                }
                // An empty result gives an empty list; the finally block still closes the
                // statement before this return completes.
                return _result;
            } finally {
                _stmt.close();
            }
        } catch (Throwable _error) {
            // Any throwable, including one from prepare or close, leaves through rethrow
            // unchanged.
            throw rethrow(_error);
        }
    }

    // passes checked exceptions from the statement through unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so checked exceptions escape without wrapping.
        throw (T) thrown;
    }
}
