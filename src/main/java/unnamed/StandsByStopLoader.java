/*
 * Loads every stand row belonging to the stop given at construction, using a SQLite connection
 * passed to invoke. Column positions are looked up by name once, then each result row becomes a
 * Stand. Nullable columns map to null objects, and the integer wheelchair flag becomes a Boolean.
 * The statement is closed on every exit, and any failure, checked or not, is rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.ArrayList;

public final class StandsByStopLoader implements Function1 {
    public final long stopId;

    public StandsByStopLoader(long stopId) {
        this.stopId = stopId;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            final long j = this.stopId;
            final SQLiteConnection _connection = (SQLiteConnection) obj;
            // The query selects all stand columns plus four NULL columns named like the stop
            // fields. This lets the same row mapping fill the stop fields without joining the stop
            // table, so here those columns always come back empty.
            final String sql = "SELECT stand.*, NULL as stop_name, NULL as stop_type, NULL as stop_list_id, NULL as stop_cis_id FROM stand WHERE stand.stop_id = ?";
            final SQLiteStatement _stmt = _connection.prepare(sql);
            try {
                // Binding positions start at 1, so the single placeholder is index 1.
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, j);
                // Indexes are found by column name once, before the loop, so the mapping does not
                // depend on the column order of stand.*.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                final int _columnIndexOfStopId = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_id");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndex(_stmt, "lat");
                final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndex(_stmt, "lon");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
                final int _columnIndexOfMainLineName = SQLiteStatementUtil.getColumnIndex(_stmt, "main_line_name");
                final int _columnIndexOfWheelchairAccess = SQLiteStatementUtil.getColumnIndex(_stmt, "wheelchair_access");
                final int _columnIndexOfGtfsIds = SQLiteStatementUtil.getColumnIndex(_stmt, "gtfs_ids");
                final int _columnIndexOfStopName = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_name");
                final int _columnIndexOfStopType = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_type");
                final int _columnIndexOfStopListId = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_list_id");
                final int _columnIndexOfStopCisId = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_cis_id");
                // With no matching stands, the list is returned empty, never null.
                final ArrayList<Stand> _result = new ArrayList<>();
                while (_stmt.step()) {
                    final Stand _item;
                    _item = new Stand();
                    // The id column is read without a null check, as is type further down.
                    _item.id = _stmt.getLong(_columnIndexOfId);
                    Long _tmpStopId;
                    // Nullable columns are tested with isNull first, because getLong, getDouble
                    // and getText return plain values.
                    if (_stmt.isNull(_columnIndexOfStopId)) {
                        _tmpStopId = null;
                    } else {
                        _tmpStopId = _stmt.getLong(_columnIndexOfStopId);
                    }
                    _item.stopId = _tmpStopId;
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    _item.name = _tmpName;
                    final Double _tmpLat;
                    if (_stmt.isNull(_columnIndexOfLat)) {
                        _tmpLat = null;
                    } else {
                        _tmpLat = _stmt.getDouble(_columnIndexOfLat);
                    }
                    _item.latitude = _tmpLat;
                    final Double _tmpLon;
                    if (_stmt.isNull(_columnIndexOfLon)) {
                        _tmpLon = null;
                    } else {
                        _tmpLon = _stmt.getDouble(_columnIndexOfLon);
                    }
                    _item.longitude = _tmpLon;
                    _item.type = (int) _stmt.getLong(_columnIndexOfType);
                    final String _tmpMainLineName;
                    if (_stmt.isNull(_columnIndexOfMainLineName)) {
                        _tmpMainLineName = null;
                    } else {
                        _tmpMainLineName = _stmt.getText(_columnIndexOfMainLineName);
                    }
                    _item.mainLineName = _tmpMainLineName;
                    final Integer _tmp;
                    if (_stmt.isNull(_columnIndexOfWheelchairAccess)) {
                        _tmp = null;
                    } else {
                        // The flag keeps three states: NULL stays null, 0 becomes false, and any
                        // other value, such as 1 or 2, becomes true.
                        _tmp = (int) _stmt.getLong(_columnIndexOfWheelchairAccess);
                    }
                    Boolean _tmpWheelchairAccess_1;
                    if (_tmp == null) {
                        _tmpWheelchairAccess_1 = null;
                    } else {
                        _tmpWheelchairAccess_1 = _tmp != 0;
                    }
                    _item.wheelchairAccess = _tmpWheelchairAccess_1;
                    final String _tmpGtfsIds;
                    if (_stmt.isNull(_columnIndexOfGtfsIds)) {
                        _tmpGtfsIds = null;
                    } else {
                        _tmpGtfsIds = _stmt.getText(_columnIndexOfGtfsIds);
                    }
                    _item.gtfsIds = _tmpGtfsIds;
                    final String _tmpStopName;
                    if (_stmt.isNull(_columnIndexOfStopName)) {
                        _tmpStopName = null;
                    } else {
                        _tmpStopName = _stmt.getText(_columnIndexOfStopName);
                    }
                    _item.stopName = _tmpStopName;
                    // These three fields read columns the query fixes to NULL. An integer read of
                    // NULL in SQLite yields 0, so they end up 0; stopName above ends up null.
                    _item.stopType = (int) _stmt.getLong(_columnIndexOfStopType);
                    _item.stopListId = (int) _stmt.getLong(_columnIndexOfStopListId);
                    _item.stopCisId = (int) _stmt.getLong(_columnIndexOfStopCisId);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when a read throws.
                _stmt.close();
            }
        } catch (Throwable undeclared) {
            // The original throwable is rethrown without wrapping, so callers see the same
            // exception type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
