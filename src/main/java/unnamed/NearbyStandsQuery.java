/*
 * Runs a caller-supplied SQL template on a connection and maps each result row into a Stand,
 * returning the rows as a list. Parameters are bound in a fixed layout: four doubles for a center
 * and radii at positions 1 to 4, then the id list twice, first starting at 5 and then starting at
 * 5 plus the offset. Column positions are looked up by name once before stepping. Each row copies
 * nullable columns into boxed fields and the rest into primitives. The statement is closed on
 * every exit path, and any throwable is rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Stand;

import java.util.ArrayList;
import java.util.List;

public final class NearbyStandsQuery implements Function1 {
    /**
     * SQL text with placeholders; its parameter positions must line up with the bindings made in
     * invoke.
     */
    public final String $tmpl;

    public final double $centerLat;

    public final double $centerLon;

    public final double $radiusLat;

    public final double $radiusLon;

    /**
     * Ids bound as a run of consecutive placeholders, twice; a null list binds a single NULL at
     * each run's start.
     */
    public final List<Integer> $idList;

    /**
     * Distance from the first run's start to the second run's start; with 3 ids and offset 3 the
     * runs fill 5 to 7 and 8 to 10, while a smaller offset makes the second run overwrite part of
     * the first.
     */
    public final int $idListOffset;

    public NearbyStandsQuery(String tmpl, double centerLat, double centerLon, double radiusLat,
            double radiusLon, List<Integer> idList, int idListOffset) {
        this.$tmpl = tmpl;
        this.$centerLat = centerLat;
        this.$centerLon = centerLon;
        this.$radiusLat = radiusLat;
        this.$radiusLon = radiusLon;
        this.$idList = idList;
        this.$idListOffset = idListOffset;
    }

    @Override
    public final Object invoke(Object _connection) {
        try {
            final String _sql = $tmpl;
            final double _argCenterLat = $centerLat;
            final double _argCenterLon = $centerLon;
            final double _argRadiusLat = $radiusLat;
            final double _argRadiusLon = $radiusLon;
            // Preparing inside the outer try means a prepare failure also passes through rethrow.
            final SQLiteStatement _stmt = ((SQLiteConnection) _connection).prepare(_sql);
            try {
                _stmt.bindDouble(1, _argCenterLat);
                _stmt.bindDouble(2, _argCenterLon);
                _stmt.bindDouble(3, _argRadiusLat);
                _stmt.bindDouble(4, _argRadiusLon);
                final List<Integer> _inputList = $idList;
                // A null list binds one NULL at position 5, so the template sees a single value
                // there rather than none.
                if (_inputList == null) {
                    _stmt.bindNull(5);
                } else {
                    int _argIndex = 5;
                    // Each element takes the next index; a null element binds NULL, and a non-null
                    // element is unboxed and bound as a long.
                    for (Integer _item : _inputList) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindLong(_argIndex, _item);
                        }
                        _argIndex++;
                    }
                }
                // the id list is bound a second time, starting after the given offset
                int _argIndex_1 = 5 + $idListOffset;
                final List<Integer> _inputList_1 = $idList;
                if (_inputList_1 == null) {
                    _stmt.bindNull(_argIndex_1);
                } else {
                    int _argIndex_2 = _argIndex_1;
                    for (Integer _item_1 : _inputList_1) {
                        if (_item_1 == null) {
                            _stmt.bindNull(_argIndex_2);
                        } else {
                            _stmt.bindLong(_argIndex_2, _item_1);
                        }
                        _argIndex_2++;
                    }
                }
                // Indexes are resolved once by column name, so the template may order its result
                // columns freely.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                final int _cursorIndexOfStopId = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_id");
                final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                final int _cursorIndexOfLat = SQLiteStatementUtil.getColumnIndex(_stmt, "lat");
                final int _cursorIndexOfLon = SQLiteStatementUtil.getColumnIndex(_stmt, "lon");
                final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
                final int _cursorIndexOfMainLineName = SQLiteStatementUtil.getColumnIndex(_stmt, "main_line_name");
                final int _cursorIndexOfWheelchairAccess = SQLiteStatementUtil.getColumnIndex(_stmt, "wheelchair_access");
                final int _cursorIndexOfGtfsIds = SQLiteStatementUtil.getColumnIndex(_stmt, "gtfs_ids");
                final int _cursorIndexOfStopName = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_name");
                final int _cursorIndexOfStopType = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_type");
                final int _cursorIndexOfStopListId = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_list_id");
                final int _cursorIndexOfStopCisId = SQLiteStatementUtil.getColumnIndex(_stmt, "stop_cis_id");
                final List<Stand> _result = new ArrayList<Stand>();
                // step returns false once the rows run out; an empty result yields an empty list,
                // not null.
                while (_stmt.step()) {
                    final Stand _item_2;
                    final long _tmpId;
                    // id and the int columns below are read without a null check, and SQLite reads
                    // a NULL as 0.
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                    final Long _tmpStopId;
                    if (_stmt.isNull(_cursorIndexOfStopId)) {
                        _tmpStopId = null;
                    } else {
                        _tmpStopId = _stmt.getLong(_cursorIndexOfStopId);
                    }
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
                    final int _tmpType;
                    // type is narrowed from long to int by a cast, which drops the high bits of
                    // values outside the int range.
                    _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
                    final String _tmpMainLineName;
                    if (_stmt.isNull(_cursorIndexOfMainLineName)) {
                        _tmpMainLineName = null;
                    } else {
                        _tmpMainLineName = _stmt.getText(_cursorIndexOfMainLineName);
                    }
                    final Boolean _tmpWheelchairAccess;
                    final Integer _tmp;
                    if (_stmt.isNull(_cursorIndexOfWheelchairAccess)) {
                        _tmp = null;
                    } else {
                        _tmp = (int) (_stmt.getLong(_cursorIndexOfWheelchairAccess));
                    }
                    // NULL maps to null, 0 to false and any other number to true; for example, 2
                    // gives true.
                    _tmpWheelchairAccess = _tmp == null ? null : _tmp != 0;
                    final String _tmpGtfsIds;
                    if (_stmt.isNull(_cursorIndexOfGtfsIds)) {
                        _tmpGtfsIds = null;
                    } else {
                        _tmpGtfsIds = _stmt.getText(_cursorIndexOfGtfsIds);
                    }
                    final String _tmpStopName;
                    if (_stmt.isNull(_cursorIndexOfStopName)) {
                        _tmpStopName = null;
                    } else {
                        _tmpStopName = _stmt.getText(_cursorIndexOfStopName);
                    }
                    final int _tmpStopType;
                    // stopType, stopListId and stopCisId are likewise narrowed casts with no null
                    // check.
                    _tmpStopType = (int) (_stmt.getLong(_cursorIndexOfStopType));
                    final int _tmpStopListId;
                    _tmpStopListId = (int) (_stmt.getLong(_cursorIndexOfStopListId));
                    final int _tmpStopCisId;
                    _tmpStopCisId = (int) (_stmt.getLong(_cursorIndexOfStopCisId));
                    _item_2 = new Stand();
                    _item_2.id = _tmpId;
                    _item_2.stopId = _tmpStopId;
                    _item_2.name = _tmpName;
                    _item_2.latitude = _tmpLat;
                    _item_2.longitude = _tmpLon;
                    _item_2.type = _tmpType;
                    _item_2.mainLineName = _tmpMainLineName;
                    _item_2.wheelchairAccess = _tmpWheelchairAccess;
                    _item_2.gtfsIds = _tmpGtfsIds;
                    _item_2.stopName = _tmpStopName;
                    _item_2.stopType = _tmpStopType;
                    _item_2.stopListId = _tmpStopListId;
                    _item_2.stopCisId = _tmpStopCisId;
                    _result.add(_item_2);
                }
                // The finally block still closes the statement before this return completes.
                return _result;
            } finally {
                // Releases the statement whether mapping finished or threw.
                _stmt.close();
            }
        } catch (Throwable _error) {
            // Declaring rethrow's return type as RuntimeException lets this line compile as a
            // throw, although rethrow never returns.
            throw rethrow(_error);
        }
    }

    // passes checked exceptions from the statement through unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unwrapped,
        // whether it is checked or not.
        throw (T) thrown;
    }
}
