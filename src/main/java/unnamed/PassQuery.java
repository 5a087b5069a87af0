/*
 * Queries the pass table through an SQLite connection for the passes of one identifier that are in
 * effect at a given moment and not cancelled, ordered by end time. The constructor captures the
 * identifier and the date, and invoke, called with the connection, prepares the statement, binds
 * both values, maps each row to a Pass and closes the statement. The same date is bound to two
 * placeholders, so a row matches when validSince <= date < validUntil.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the query arguments so the query can be passed around as a one-argument function and run
 * later on whichever connection invoke receives.
 */
public final class PassQuery implements Function1 {
    /**
     * Compared with the identifierId column. It is bound as a long, so every int value fits.
     */
    public final int identifierId;
    /**
     * Moment the passes must cover. It is converted to a timestamp once for each of the two
     * placeholders that use it.
     */
    public final Date validDate;

    public PassQuery(int identifierId, Date validDate) {
        this.identifierId = identifierId;
        this.validDate = validDate;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an SQLiteConnection, or the cast throws ClassCastException before
        // any statement is prepared.
        SQLiteConnection __db = (SQLiteConnection) obj;
        // The interval is half-open: for a pass valid from 10:00 until 11:00, a date of 10:00
        // matches and a date of 11:00 does not. Rows with any cancelReason are left out, and
        // ascending validUntil puts the soonest-ending pass first.
        final String _sql = "SELECT * FROM pass WHERE identifierId == ? AND validSince <= ? AND validUntil > ? AND cancelReason IS NULL ORDER BY validUntil";
        final SQLiteStatement _stmt = __db.prepare(_sql);
        // The finally block closes the statement even when a bind, a column lookup or a row read
        // throws.
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, identifierId);
            _argIndex = 2;
            final Date _tmp;
            _tmp = validDate;
            final Long _tmp_1;
            // When the converter yields null the placeholder gets NULL, and an SQL comparison with
            // NULL is never true, so no row matches and the list comes back empty.
            _tmp_1 = DateConverter.toTimestamp(_tmp);
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp_1);
            }
            // The third placeholder repeats the date for the validUntil bound, so both ends of the
            // interval use the same instant.
            _argIndex = 3;
            final Date _tmp_2;
            _tmp_2 = validDate;
            final Long _tmp_3;
            _tmp_3 = DateConverter.toTimestamp(_tmp_2);
            if (_tmp_3 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp_3);
            }
            // Column positions are resolved by name once, before the loop. A missing column throws
            // here rather than per row. The link id is read from the column named cptp.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfLinkId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cptp");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfValidDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validDuration");
            final int _cursorIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validSince");
            final int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
            final int _cursorIndexOfValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validZones");
            final int _cursorIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zoneActivationRequired");
            final int _cursorIndexOfIsTransferable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTransferable");
            final int _cursorIndexOfIssuerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issuerName");
            final int _cursorIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasInvoice");
            final int _cursorIndexOfIdentifierId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "identifierId");
            final int _cursorIndexOfCancelReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelReason");
            final List<Pass> _result = new ArrayList<Pass>();
            // Each step advances one row and returns false after the last, so no matching rows
            // gives an empty list, not null.
            while (_stmt.step()) {
                final Pass _item;
                final int _tmpId;
                // Integer columns come back as long and are narrowed to int, which wraps any value
                // outside the int range.
                _tmpId = (int) _stmt.getLong(_cursorIndexOfId);
                final int _tmpLinkId;
                _tmpLinkId = (int) _stmt.getLong(_cursorIndexOfLinkId);
                final String _tmpType;
                if (_stmt.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _stmt.getText(_cursorIndexOfType);
                }
                final float _tmpValidDuration;
                // The stored double is narrowed to float, so precision beyond float's roughly
                // seven digits is lost.
                _tmpValidDuration = (float) _stmt.getDouble(_cursorIndexOfValidDuration);
                final Date _tmpValidSince;
                final Long _tmp_4;
                // Checking isNull first lets a NULL column reach the converter as null instead of
                // as a number read from the column.
                if (_stmt.isNull(_cursorIndexOfValidSince)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _stmt.getLong(_cursorIndexOfValidSince);
                }
                _tmpValidSince = DateConverter.fromTimestamp(_tmp_4);
                final Date _tmpValidUntil;
                final Long _tmp_5;
                if (_stmt.isNull(_cursorIndexOfValidUntil)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _stmt.getLong(_cursorIndexOfValidUntil);
                }
                _tmpValidUntil = DateConverter.fromTimestamp(_tmp_5);
                final String _tmpValidZones;
                if (_stmt.isNull(_cursorIndexOfValidZones)) {
                    _tmpValidZones = null;
                } else {
                    _tmpValidZones = _stmt.getText(_cursorIndexOfValidZones);
                }
                final boolean _tmpZoneActivationRequired;
                final int _tmp_6;
                _tmp_6 = (int) _stmt.getLong(_cursorIndexOfZoneActivationRequired);
                // Flags are stored as integers, and any nonzero value, not just 1, reads as true.
                _tmpZoneActivationRequired = _tmp_6 != 0;
                final boolean _tmpIsTransferable;
                final int _tmp_7;
                _tmp_7 = (int) _stmt.getLong(_cursorIndexOfIsTransferable);
                _tmpIsTransferable = _tmp_7 != 0;
                final String _tmpIssuerName;
                if (_stmt.isNull(_cursorIndexOfIssuerName)) {
                    _tmpIssuerName = null;
                } else {
                    _tmpIssuerName = _stmt.getText(_cursorIndexOfIssuerName);
                }
                final boolean _tmpHasInvoice;
                final int _tmp_8;
                _tmp_8 = (int) _stmt.getLong(_cursorIndexOfHasInvoice);
                _tmpHasInvoice = _tmp_8 != 0;
                final int _tmpIdentifierId;
                _tmpIdentifierId = (int) _stmt.getLong(_cursorIndexOfIdentifierId);
                final String _tmpCancelReason;
                if (_stmt.isNull(_cursorIndexOfCancelReason)) {
                    _tmpCancelReason = null;
                } else {
                    _tmpCancelReason = _stmt.getText(_cursorIndexOfCancelReason);
                }
                // Arguments are positional and must follow the Pass constructor's parameter order.
                // Swapping two same-typed values, such as the two dates, would still compile.
                _item = new Pass(_tmpId,_tmpLinkId,_tmpType,_tmpValidDuration,_tmpValidSince,_tmpValidUntil,_tmpValidZones,_tmpZoneActivationRequired,_tmpIsTransferable,_tmpIssuerName,_tmpHasInvoice,_tmpIdentifierId,_tmpCancelReason);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
