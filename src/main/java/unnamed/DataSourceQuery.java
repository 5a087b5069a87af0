/*
 * Query function that runs against the SQLiteConnection given to invoke; mode picks the query and
 * argument carries its input. Mode 0 takes a Date and returns uncancelled Identifier rows of type
 * "mobapp" whose validUntil is after that date. Any other mode takes an IptMobilityOperatorDaoImpl
 * and returns the IptDataSource rows flagged currently_on_app, each linked to its mobility
 * operator in a two-pass read. Each statement is closed in a finally block, and any throwable,
 * checked or not, leaves invoke unchanged.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.ipt.IptDataSource;

import java.util.ArrayList;
import java.util.Date;

public final class DataSourceQuery implements Function1 {
    /**
     * 0 selects the identifier query; any other value selects the data-source query.
     */
    public final int mode;
    /**
     * Its type depends on mode: a Date for 0, an IptMobilityOperatorDaoImpl otherwise; a mismatch
     * fails with ClassCastException.
     */
    public final Object argument;

    public DataSourceQuery(int mode, Object argument) {
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a SQLiteConnection, otherwise the cast inside either branch throws.
        try {
            ArrayList<IptDataSource> _result;
            int queryMode = mode;
            Object value = argument;
            switch (queryMode) {
                case 0:
                    Date date = (Date) value;
                    SQLiteStatement _stmt = ((SQLiteConnection) obj).prepare("SELECT * FROM identifier WHERE cancelReason IS NULL AND validUntil > ? AND type == ?");
                    try {
                        Long _tmp = DateConverter.toTimestamp(date);
                        // If the converter yields null, the parameter is bound as SQL NULL;
                        // validUntil > NULL is never true, so the result is an empty list.
                        if (_tmp == null) {
                            _stmt.bindNull(1);
                        } else {
                            _stmt.bindLong(1, _tmp.longValue());
                        }
                        _stmt.bindText(2, "mobapp");
                        // Column positions are resolved once before the loop; a missing column
                        // throws instead of reading the wrong slot.
                        int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                        int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                        int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                        int _cursorIndexOfIsPersonalized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPersonalized");
                        int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
                        int _cursorIndexOfCancelReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelReason");
                        int _cursorIndexOfCancelledAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelledAt");
                        int _cursorIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
                        int _cursorIndexOfEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
                        ArrayList<Identifier> _result2 = new ArrayList<>();
                        while (_stmt.step()) {
                            // The stored integer is narrowed to int, so values beyond the int
                            // range would wrap.
                            int id = (int) _stmt.getLong(_cursorIndexOfId);
                            String name = _stmt.isNull(_cursorIndexOfName) ? null : _stmt.getText(_cursorIndexOfName);
                            String type = _stmt.isNull(_cursorIndexOfType) ? null : _stmt.getText(_cursorIndexOfType);
                            // Booleans are stored as integers: 0 gives false, and any other value
                            // (for example 1) gives true.
                            boolean isPersonalized = ((int) _stmt.getLong(_cursorIndexOfIsPersonalized)) != 0;
                            // A NULL column passes null to the converter rather than reading 0 as
                            // a timestamp.
                            Date validUntil = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfValidUntil) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfValidUntil)));
                            String cancelReason = _stmt.isNull(_cursorIndexOfCancelReason) ? null : _stmt.getText(_cursorIndexOfCancelReason);
                            Date cancelledAt = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfCancelledAt) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfCancelledAt)));
                            String deviceId = _stmt.isNull(_cursorIndexOfDeviceId) ? null : _stmt.getText(_cursorIndexOfDeviceId);
                            _result2.add(new Identifier(id, name, type, isPersonalized, validUntil, cancelReason, cancelledAt, deviceId, _stmt.isNull(_cursorIndexOfEtd) ? null : _stmt.getText(_cursorIndexOfEtd)));
                        }
                        // Rows come back in the order SQLite returns them; no matches gives an
                        // empty list, never null.
                        return _result2;
                    } finally {
                        _stmt.close();
                    }
                default:
                    IptMobilityOperatorDaoImpl iptMobilityOperatorDaoImpl = (IptMobilityOperatorDaoImpl) value;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    SQLiteStatement _stmt2 = connection.prepare("SELECT data_source.* FROM data_source WHERE currently_on_app == 1");
                    try {
                        int _cursorIndexOfId2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "id");
                        int _cursorIndexOfName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "name");
                        int _cursorIndexOfWebUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "web_url");
                        int _cursorIndexOfCurrentlyOnApp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt2, "currently_on_app");
                        // First pass collects the distinct data-source ids as keys with null
                        // values, so operators can be fetched in one bulk call instead of one per
                        // row.
                        ArrayMap<String, DbIptMobilityOperator> _collectionMobilityOperator = new ArrayMap<>();
                        while (_stmt2.step()) {
                            String dataSourceId = _stmt2.isNull(_cursorIndexOfId2) ? null : _stmt2.getText(_cursorIndexOfId2);
                            // Rows with a NULL id are left out of the map, so they get no operator
                            // in the second pass.
                            if (dataSourceId != null) {
                                _collectionMobilityOperator.put(dataSourceId, null);
                            }
                        }
                        // Rewinds the statement so the second loop re-runs the query from the
                        // first row.
                        _stmt2.reset();
                        // Replaces the map's null values with the operators found for those ids on
                        // the same connection.
                        iptMobilityOperatorDaoImpl.fillOperatorsById(connection, _collectionMobilityOperator);
                        _result = new ArrayList<>();
                        while (_stmt2.step()) {
                            String _tmpKey = _stmt2.isNull(_cursorIndexOfId2) ? null : _stmt2.getText(_cursorIndexOfId2);
                            // A NULL id or an id with no operator found yields null, so
                            // mobilityOperator can be null.
                            DbIptMobilityOperator _tmpMobilityOperatorsCollection = _tmpKey != null ? _collectionMobilityOperator.get(_tmpKey) : null;
                            IptDataSource _item = new IptDataSource();
                            _item.id = _stmt2.isNull(_cursorIndexOfId2) ? null : _stmt2.getText(_cursorIndexOfId2);
                            _item.name = _stmt2.isNull(_cursorIndexOfName2) ? null : _stmt2.getText(_cursorIndexOfName2);
                            _item.webUrl = _stmt2.isNull(_cursorIndexOfWebUrl) ? null : _stmt2.getText(_cursorIndexOfWebUrl);
                            // Given the WHERE currently_on_app == 1 filter, this is true for every
                            // returned row.
                            _item.currentlyOnApp = ((int) _stmt2.getLong(_cursorIndexOfCurrentlyOnApp)) != 0;
                            _item.mobilityOperator = _tmpMobilityOperatorsCollection;
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        _stmt2.close();
                    }
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as SQL errors pass through as is, even though
            // Function1.invoke declares none.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is not checked, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
