/*
 * Loads at most one identifier row whose deviceId matches and maps its columns to an Identifier.
 * It returns null when no row matches. The statement is prepared on the connection passed to
 * invoke, bound, stepped once and closed in a finally block. Any throwable, checked or not, is
 * rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.Date;

public final class IdentifierByDeviceIdQuery implements Function1 {

    /**
     * The device id may be null. It is then bound as SQL NULL, and because = NULL never matches in
     * SQL, such a lookup returns null.
     */
    public final String deviceId;


    public IdentifierByDeviceIdQuery(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object db) {
        try {
            String sql = "SELECT * FROM identifier WHERE deviceId = ?";
            SQLiteStatement _stmt = ((SQLiteConnection) db).prepare(sql);
            String _argDeviceId = this.deviceId;
            Identifier _result;
            try {
                if (_argDeviceId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, _argDeviceId);
                }
                // Column indexes are looked up by name because the query selects every column, so
                // the mapping does not depend on column order.
                int _colAppId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                int _colName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                int _colType = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
                int _colIsPersonal = SQLiteStatementUtil.getColumnIndex(_stmt, "isPersonalized");
                int _colValidUntil = SQLiteStatementUtil.getColumnIndex(_stmt, "validUntil");
                int _colCancelReason = SQLiteStatementUtil.getColumnIndex(_stmt, "cancelReason");
                int _colCancelledAt = SQLiteStatementUtil.getColumnIndex(_stmt, "cancelledAt");
                int _colDeviceId = SQLiteStatementUtil.getColumnIndex(_stmt, "deviceId");
                int _colFcm = SQLiteStatementUtil.getColumnIndex(_stmt, "etd");
                _result = null;
                // Only the first row is read; any further matching rows are ignored.
                if (_stmt.step()) {
                    String _tmp;
                    final int _tmpId;
                    // The id is stored as a long and narrowed to int.
                    _tmpId = (int) (_stmt.getLong(_colAppId));
                    final String _tmpName;
                    if (_stmt.isNull(_colName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_colName);
                    }
                    final String _tmpType;
                    if (_stmt.isNull(_colType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _stmt.getText(_colType);
                    }
                    final boolean _tmpIsPersonalized;
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_colIsPersonal));
                    // Booleans are stored as integers, and any non-zero value reads as true. For
                    // example, 0 gives false, while 1 or 2 give true.
                    _tmpIsPersonalized = _tmp_1 != 0;
                    final Date _tmpValidUntil;
                    final Long _tmp_2;
                    // A NULL timestamp is passed to DateConverter as null rather than read as 0.
                    if (_stmt.isNull(_colValidUntil)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = (_stmt.getLong(_colValidUntil));
                    }
                    _tmpValidUntil = DateConverter.fromTimestamp(_tmp_2);
                    final String _tmpCancelReason;
                    if (_stmt.isNull(_colCancelReason)) {
                        _tmpCancelReason = null;
                    } else {
                        _tmpCancelReason = _stmt.getText(_colCancelReason);
                    }
                    final Date _tmpCancelledAt;
                    final Long _tmp_3;
                    if (_stmt.isNull(_colCancelledAt)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = (_stmt.getLong(_colCancelledAt));
                    }
                    _tmpCancelledAt = DateConverter.fromTimestamp(_tmp_3);
                    final String _tmpDeviceId;
                    if (_stmt.isNull(_colDeviceId)) {
                        _tmpDeviceId = null;
                    } else {
                        _tmpDeviceId = _stmt.getText(_colDeviceId);
                    }
                    final String _tmpFcm;
                    if (_stmt.isNull(_colFcm)) {
                        _tmpFcm = null;
                    } else {
                        _tmpFcm = _stmt.getText(_colFcm);
                    }
                    _tmp = _tmpFcm;
                    _result = new Identifier(_tmpId, _tmpName, _tmpType, _tmpIsPersonalized, _tmpValidUntil, _tmpCancelReason, _tmpCancelledAt, _tmpDeviceId, _tmp);
                }
            } finally {
                // Closing in finally releases the statement whether mapping succeeds or throws.
                _stmt.close();
            }
            return _result;
        } catch (Throwable t) {
            // Routed through rethrow so a checked exception can leave invoke, which cannot declare
            // one, without being wrapped.
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast to T keeps the compiler from demanding a throws clause. The
     * RuntimeException return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
