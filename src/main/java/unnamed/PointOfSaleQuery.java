/*
 * Function that runs sql on the SQLiteConnection passed in and maps every result row to a
 * PointOfSale. It binds positional parameters in a fixed order: the type filter at 1, the ids from
 * 2 onward, then the timestamp at count + 2. The caller's count is therefore expected to equal the
 * number of ids placeholders in sql. The statement is closed in a finally block whether binding,
 * reading or mapping finishes or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.PointOfSale;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class PointOfSaleQuery implements Function1 {
    public final String sql;
    public final String typeFilter;
    public final HashSet ids;
    public final int count;
    public final long timestamp;

    public PointOfSaleQuery(String sql, String typeFilter, HashSet ids, int count, long timestamp) {
        this.sql = sql;
        this.typeFilter = typeFilter;
        this.ids = ids;
        this.count = count;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object p) {
        final PointOfSaleQuery _this = this;
        final SQLiteStatement _stmt = ((SQLiteConnection) p).prepare(_this.sql);
        try {
            // Parameter 1 is the type filter; a null filter is bound as SQL NULL, not skipped, so
            // the placeholder always gets a value.
            if (_this.typeFilter == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, _this.typeFilter);
            }
            // Ids take consecutive parameters from 2 in the set's iteration order, which HashSet
            // does not fix; order does not matter for values matched as a set.
            int _argIndex = 2;
            final HashSet _tmp_1 = _this.ids;
            // Without a set, only parameter 2 is bound here as NULL; the timestamp position still
            // comes from count, so count 1 puts it at 3.
            if (_tmp_1 == null) {
                _stmt.bindNull(2);
            } else {
                final Iterator _iter = _tmp_1.iterator();
                while (_iter.hasNext()) {
                    final String _item = (String) _iter.next();
                    // A null entry in the set is bound as SQL NULL and still uses up one parameter
                    // position.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _item);
                    }
                    _argIndex++;
                }
            }
            // For three ids bound at 2, 3 and 4 with count 3, the timestamp lands at 5; if count
            // differed from the number of ids, it would land on an id's position or leave a gap.
            _stmt.bindLong(_this.count + 2, _this.timestamp);
            // Column positions are looked up once by name before any row is read; a column missing
            // from the result makes getColumnIndexOrThrow throw before mapping starts.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfRemoteId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remote_id");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfNameNorm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name_norm");
            final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
            final int _columnIndexOfOpeningHours = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opening_hours");
            final int _columnIndexOfServices = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "services");
            final int _columnIndexOfPayMethods = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pay_methods");
            final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
            final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
            final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
            final int _columnIndexOfTypeTranslation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type_translation");
            // An empty result leaves this list empty, so the caller gets an empty list, not null.
            final ArrayList<PointOfSale> _result = new ArrayList<>();
            // step moves to the next row and returns false once none are left, which ends the
            // loop.
            while (_stmt.step()) {
                final PointOfSale _item_1;
                _item_1 = new PointOfSale();
                final long _tmpId;
                _tmpId = _stmt.getLong(_columnIndexOfId);
                _item_1.id = _tmpId;
                final String _tmpRemoteId;
                // Each nullable text column is checked with isNull first so SQL NULL becomes a
                // Java null.
                if (_stmt.isNull(_columnIndexOfRemoteId)) {
                    _tmpRemoteId = null;
                } else {
                    _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId);
                }
                _item_1.remoteId = _tmpRemoteId;
                final String _tmpType;
                if (_stmt.isNull(_columnIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _stmt.getText(_columnIndexOfType);
                }
                _item_1.type = _tmpType;
                final String _tmpName;
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName);
                }
                _item_1.name = _tmpName;
                final String _tmpNameNorm;
                if (_stmt.isNull(_columnIndexOfNameNorm)) {
                    _tmpNameNorm = null;
                } else {
                    _tmpNameNorm = _stmt.getText(_columnIndexOfNameNorm);
                }
                final String _tmpAddress;
                if (_stmt.isNull(_columnIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress);
                }
                final String _tmpOpeningHours;
                if (_stmt.isNull(_columnIndexOfOpeningHours)) {
                    _tmpOpeningHours = null;
                } else {
                    _tmpOpeningHours = _stmt.getText(_columnIndexOfOpeningHours);
                }
                _item_1.openingHours = _tmpOpeningHours;
                final long _tmpServices;
                _tmpServices = _stmt.getLong(_columnIndexOfServices);
                final long _tmpPayMethods;
                _tmpPayMethods = _stmt.getLong(_columnIndexOfPayMethods);
                final double _tmpLat;
                _tmpLat = _stmt.getDouble(_columnIndexOfLat);
                // Coordinates are read as double and narrowed to float, which keeps only about
                // seven significant digits.
                _item_1.lat = (float) _tmpLat;
                final double _tmpLon;
                _tmpLon = _stmt.getDouble(_columnIndexOfLon);
                _item_1.lon = (float) _tmpLon;
                final String _tmpUrl;
                if (_stmt.isNull(_columnIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl);
                }
                final String _tmpTypeTranslation;
                if (_stmt.isNull(_columnIndexOfTypeTranslation)) {
                    _tmpTypeTranslation = null;
                } else {
                    _tmpTypeTranslation = _stmt.getText(_columnIndexOfTypeTranslation);
                }
                _item_1.address = _tmpTypeTranslation;
                _result.add(_item_1);
            }
            // Returned as Object because the raw Function1 erases the element type; callers cast
            // it back to a list of PointOfSale.
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
