/*
 * Query function that, given a connection, loads one stop by id. The result includes the stop's
 * columns plus the distinct line names and stand GTFS ids collected from its stands. The statement
 * is always closed, and the result is null when no row matches.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stop;

public final class StopByIdQuery implements Function1 {
    public final long stopId;

    public StopByIdQuery(long stopId) {
        this.stopId = stopId;
    }

    @Override
    public final Object invoke(Object obj) {
        long j = this.stopId;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        SQLiteStatement _stmt = _connection.prepare("SELECT stop.*, GROUP_CONCAT(DISTINCT line.name) AS lines, GROUP_CONCAT(DISTINCT stand.gtfs_ids) AS gtfs_ids FROM stop JOIN stand ON stand.stop_id = stop.id LEFT JOIN stand_line ON stand_line.stand_id = stand.id LEFT JOIN line ON line.id = stand_line.line_id WHERE stop.id = ? GROUP BY stop.id");
        try {
            // Binds the single placeholder. Parameter indexes start at 1.
            _stmt.bindLong(1, j);
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
            int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
            int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndex(_stmt, "lat");
            int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndex(_stmt, "lon");
            int _columnIndexOfZone = SQLiteStatementUtil.getColumnIndex(_stmt, "zone");
            int _columnIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
            int _columnIndexOfMainLineName = SQLiteStatementUtil.getColumnIndex(_stmt, "main_line_name");
            int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndex(_stmt, "name_norm");
            int _columnIndexOfPriority = SQLiteStatementUtil.getColumnIndex(_stmt, "priority");
            int _columnIndexOfCrwsListId = SQLiteStatementUtil.getColumnIndex(_stmt, "crws_list_id");
            int _columnIndexOfCisId = SQLiteStatementUtil.getColumnIndex(_stmt, "cis_id");
            int _columnIndexOfMetroLines = SQLiteStatementUtil.getColumnIndex(_stmt, "metro_lines");
            int _columnIndexOfDistrictCode = SQLiteStatementUtil.getColumnIndex(_stmt, "district_code");
            int _columnIndexOfNode = SQLiteStatementUtil.getColumnIndex(_stmt, "node");
            int _columnIndexOfLines = SQLiteStatementUtil.getColumnIndex(_stmt, "lines");
            int _columnIndexOfGtfsIds = SQLiteStatementUtil.getColumnIndex(_stmt, "gtfs_ids");
            Stop stop = null;
            // Reads at most the first row. Grouping by stop.id means only one row can exist.
            if (_stmt.step()) {
                Stop result = new Stop();
                result.id = _stmt.getLong(_columnIndexOfId);
                result.name = _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName);
                // Latitude and longitude are boxed, so NULL stays null instead of becoming 0.0.
                result.lat = _stmt.isNull(_columnIndexOfLat) ? null : Double.valueOf(_stmt.getDouble(_columnIndexOfLat));
                result.lon = _stmt.isNull(_columnIndexOfLon) ? null : Double.valueOf(_stmt.getDouble(_columnIndexOfLon));
                result.zone = _stmt.isNull(_columnIndexOfZone) ? null : _stmt.getText(_columnIndexOfZone);
                // type and cisId are read without a null check, so SQLite's conversion turns a
                // NULL into 0. The int cast keeps the low 32 bits.
                result.type = (int) _stmt.getLong(_columnIndexOfType);
                result.mainLineName = _stmt.isNull(_columnIndexOfMainLineName) ? null : _stmt.getText(_columnIndexOfMainLineName);
                // name_norm, priority, district_code and node are read but not kept on the stop
                if (!_stmt.isNull(_columnIndexOfNameNorm)) {
                    _stmt.getText(_columnIndexOfNameNorm);
                }
                _stmt.getLong(_columnIndexOfPriority);
                // crwsListId is a nullable Integer, so a missing value stays null.
                result.crwsListId = _stmt.isNull(_columnIndexOfCrwsListId) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfCrwsListId));
                result.cisId = (int) _stmt.getLong(_columnIndexOfCisId);
                result.metroLines = _stmt.isNull(_columnIndexOfMetroLines) ? null : _stmt.getText(_columnIndexOfMetroLines);
                if (!_stmt.isNull(_columnIndexOfDistrictCode)) {
                    _stmt.getText(_columnIndexOfDistrictCode);
                }
                if (!_stmt.isNull(_columnIndexOfNode)) {
                    _stmt.getLong(_columnIndexOfNode);
                }
                // Both aggregates are NULL when the stop has no joined lines or no non-null GTFS
                // ids, and they map to null here.
                result.lines = _stmt.isNull(_columnIndexOfLines) ? null : _stmt.getText(_columnIndexOfLines);
                result.gtfsIds = _stmt.isNull(_columnIndexOfGtfsIds) ? null : _stmt.getText(_columnIndexOfGtfsIds);
                stop = result;
            }
            return stop;
        } finally {
            _stmt.close();
        }
    }
}
