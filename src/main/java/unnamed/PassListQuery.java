/*
 * Loads stored passes still valid after a given moment. invoke receives a SQLite connection, runs
 * one query and maps each row to a Pass, ordered by validSince ascending. The cutoff is fixed at
 * construction and bound through DateConverter, the same converter that reads the date columns
 * back.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;

public final class PassListQuery implements Function1 {
    /**
     * Cutoff compared against validUntil. A null cutoff is bound as SQL NULL, and validUntil >
     * NULL is never true, so the query then returns an empty list.
     */
    public final Date since;

    public PassListQuery(Date date) {
        this.since = date;
    }

    @Override
    public final Object invoke(Object _connection) {
        final SQLiteConnection _connection2 = (SQLiteConnection) _connection;
        // The statement is prepared on each call and closed in the finally block, so it is
        // released even if binding or row mapping throws.
        SQLiteStatement _stmt = _connection2.prepare("SELECT * FROM pass WHERE validUntil > ? ORDER BY validSince");
        try {
            Long l = DateConverter.toTimestamp(this.since);
            if (l == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, l.longValue());
            }
            // Columns are looked up by name, so the table's column order does not matter. A
            // missing column throws before any row is read.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cptp");
            int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            int _columnIndexOfValidDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validDuration");
            int _columnIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validSince");
            int _columnIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
            int _columnIndexOfValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validZones");
            int _columnIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zoneActivationRequired");
            int _columnIndexOfIsTransferable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTransferable");
            int _columnIndexOfIssuerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issuerName");
            int _columnIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasInvoice");
            int _columnIndexOfIdentifierId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "identifierId");
            int _columnIndexOfCancelReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelReason");
            ArrayList arrayList = new ArrayList();
            // step() moves to the next row and returns false after the last one. With no matching
            // rows the result is an empty list, not null.
            while (_stmt.step()) {
                int id = (int) _stmt.getLong(_columnIndexOfId);
                int offset = (int) _stmt.getLong(_columnIndexOfNumber);
                String firstName = _stmt.isNull(_columnIndexOfType) ? null : _stmt.getText(_columnIndexOfType);
                float valueOf = (float) _stmt.getDouble(_columnIndexOfValidDuration);
                Long valueOf2 = _stmt.isNull(_columnIndexOfValidSince) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfValidSince));
                Date dateG = DateConverter.fromTimestamp(valueOf2);
                Long valueOf3 = _stmt.isNull(_columnIndexOfValidUntil) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfValidUntil));
                Date dateG2 = DateConverter.fromTimestamp(valueOf3);
                String firstName2 = _stmt.isNull(_columnIndexOfValidZones) ? null : _stmt.getText(_columnIndexOfValidZones);
                // Boolean columns are stored as integers, and any non-zero value reads as true.
                // Nullable text and date columns map SQL NULL to null rather than to a default.
                Pass item = new Pass(id, offset, firstName, valueOf, dateG, dateG2, firstName2, ((int) _stmt.getLong(_columnIndexOfZoneActivationRequired)) != 0, ((int) _stmt.getLong(_columnIndexOfIsTransferable)) != 0, _stmt.isNull(_columnIndexOfIssuerName) ? null : _stmt.getText(_columnIndexOfIssuerName), ((int) _stmt.getLong(_columnIndexOfHasInvoice)) != 0, (int) _stmt.getLong(_columnIndexOfIdentifierId), _stmt.isNull(_columnIndexOfCancelReason) ? null : _stmt.getText(_columnIndexOfCancelReason));
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            _stmt.close();
        }
    }
}
