/*
 * Lists the non-cancelled passes of one identifier whose validity ends after a given moment.
 * invoke binds identifierId and the timestamp of validAt, which is bound twice. It turns every row
 * into a Pass, converting the date columns with DateConverter, and closes the statement on every
 * path. No match yields an empty list, not null.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;

/**
 * Function1 is used raw, so the caller must cast the returned Object to ArrayList<Pass>.
 */
public final class ValidPassesByIdentifierQuery implements Function1 {
    /**
     * Compared with pass.identifierId in the WHERE clause.
     */
    public final int identifierId;
    /**
     * Converted to a timestamp for both the validity filter and the sort key.
     */
    public final Date validAt;

    public ValidPassesByIdentifierQuery(final int identifierId, final Date validAt) {
        this.identifierId = identifierId;
        this.validAt = validAt;
    }

    @Override
    public Object invoke(final Object connection) {
        // Rows are ordered by validUntil, soonest end first. For example, with validAt 10:00 and
        // passes ending at 09:00, 12:00 and 11:00, the result is the 11:00 pass, then the 12:00
        // pass. If validAt binds NULL, validUntil > NULL is never true, so the list is empty; rows
        // with a NULL validUntil are never kept.
        final String sql = "SELECT * FROM pass WHERE identifierId == ? AND validUntil > ? AND cancelReason IS NULL ORDER BY validUntil < ?, validUntil";
        final SQLiteStatement _statement = ((SQLiteConnection) connection).prepare(sql);
        try {
            // Parameter indexes start at 1 and follow the order of the three question marks.
            int _argIndex = 1;
            _statement.bindLong(_argIndex, identifierId);
            _argIndex = 2;
            // toTimestamp can return null, and then NULL is bound instead of a number.
            final Long _tmp = DateConverter.toTimestamp(validAt);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _tmp);
            }
            _argIndex = 3;
            // The third parameter is converted and bound separately, but with the same validAt
            // value as the second.
            final Long _tmp_1 = DateConverter.toTimestamp(validAt);
            if (_tmp_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _tmp_1);
            }
            // Column indexes are resolved once, before the loop. A missing column throws, and the
            // statement is still closed.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "id");
            // The Pass ordinal argument comes from column cptp.
            final int _cursorIndexOfOrdinal = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "cptp");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "type");
            final int _cursorIndexOfValidDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "validDuration");
            final int _cursorIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "validSince");
            final int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "validUntil");
            final int _cursorIndexOfValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "validZones");
            final int _cursorIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "zoneActivationRequired");
            final int _cursorIndexOfIsTransferable = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "isTransferable");
            final int _cursorIndexOfIssuerName = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "issuerName");
            final int _cursorIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "hasInvoice");
            final int _cursorIndexOfIdentifierId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "identifierId");
            final int _cursorIndexOfCancelReason = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "cancelReason");
            final ArrayList<Pass> _result = new ArrayList<Pass>();
            // One Pass is added for each row until step returns false; with no rows, the list
            // stays empty.
            while (_statement.step()) {
                final Pass _item;
                final int _tmpId;
                _tmpId = (int) (_statement.getLong(_cursorIndexOfId));
                final int _tmpOrdinal;
                _tmpOrdinal = (int) (_statement.getLong(_cursorIndexOfOrdinal));
                final String _tmpType;
                if (_statement.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _statement.getText(_cursorIndexOfType);
                }
                final float _tmpValidDuration;
                // Stored as a double and narrowed to float; in SQLite a NULL would read as 0.
                _tmpValidDuration = (float) (_statement.getDouble(_cursorIndexOfValidDuration));
                final Date _tmpValidSince;
                final Long _tmp_2;
                // The timestamp columns are checked for NULL first, so DateConverter.fromTimestamp
                // receives a null Long for a missing date rather than 0.
                if (_statement.isNull(_cursorIndexOfValidSince)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _statement.getLong(_cursorIndexOfValidSince);
                }
                _tmpValidSince = DateConverter.fromTimestamp(_tmp_2);
                final Date _tmpValidUntil;
                final Long _tmp_3;
                if (_statement.isNull(_cursorIndexOfValidUntil)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _statement.getLong(_cursorIndexOfValidUntil);
                }
                _tmpValidUntil = DateConverter.fromTimestamp(_tmp_3);
                final String _tmpValidZones;
                if (_statement.isNull(_cursorIndexOfValidZones)) {
                    _tmpValidZones = null;
                } else {
                    _tmpValidZones = _statement.getText(_cursorIndexOfValidZones);
                }
                final boolean _tmpZoneActivationRequired;
                final int _tmp_4;
                _tmp_4 = (int) (_statement.getLong(_cursorIndexOfZoneActivationRequired));
                // Any non-zero integer is true.
                _tmpZoneActivationRequired = _tmp_4 != 0;
                final boolean _tmpIsTransferable;
                final int _tmp_5;
                _tmp_5 = (int) (_statement.getLong(_cursorIndexOfIsTransferable));
                _tmpIsTransferable = _tmp_5 != 0;
                final String _tmpIssuerName;
                if (_statement.isNull(_cursorIndexOfIssuerName)) {
                    _tmpIssuerName = null;
                } else {
                    _tmpIssuerName = _statement.getText(_cursorIndexOfIssuerName);
                }
                final boolean _tmpHasInvoice;
                final int _tmp_6;
                _tmp_6 = (int) (_statement.getLong(_cursorIndexOfHasInvoice));
                _tmpHasInvoice = _tmp_6 != 0;
                final int _tmpIdentifierId;
                _tmpIdentifierId = (int) (_statement.getLong(_cursorIndexOfIdentifierId));
                final String _tmpCancelReason;
                if (_statement.isNull(_cursorIndexOfCancelReason)) {
                    _tmpCancelReason = null;
                } else {
                    _tmpCancelReason = _statement.getText(_cursorIndexOfCancelReason);
                }
                // The arguments are positional and must follow the order of the Pass constructor.
                // Swapping two of the same type would still compile but put the values in the
                // wrong fields.
                _item = new Pass(_tmpId, _tmpOrdinal, _tmpType, _tmpValidDuration, _tmpValidSince, _tmpValidUntil, _tmpValidZones, _tmpZoneActivationRequired, _tmpIsTransferable, _tmpIssuerName, _tmpHasInvoice, _tmpIdentifierId, _tmpCancelReason);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The close runs in finally, so the statement is released after a normal return and
            // after any exception while reading.
            _statement.close();
        }
    }
}
