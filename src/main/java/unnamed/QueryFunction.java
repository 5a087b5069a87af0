/*
 * Queries an SQLiteConnection for every pass whose validUntil is after the stored date and that
 * has no cancel reason, ordered by validUntil. invoke binds the date as a timestamp, resolves the
 * column indexes by name once, and then maps each row into a Pass. The statement is closed in
 * finally on both success and failure. Any throwable, checked or not, is rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;

/**
 * kind 0 runs the pass query with argument as a Date (PassDao_Impl).
 */
public final class QueryFunction implements Function1 {
    public final int kind;

    /**
     * Cast to Date on every invoke, so any other type fails there with ClassCastException.
     */
    public final Object argument;

    public QueryFunction(final int i, final Object obj) {
        kind = i;
        argument = obj;
    }

    @Override
    public final Object invoke(final Object object) {
        try {
            final var date = (Date) argument;
            final var statement = ((SQLiteConnection) object)
                    .prepare("SELECT * FROM pass WHERE validUntil > ? AND cancelReason IS NULL ORDER BY validUntil");
            try {
                final var timestamp = DateConverter.toTimestamp(date);
                // A null timestamp binds SQL NULL, and validUntil > NULL is never true, so the
                // query then returns no rows.
                if (timestamp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, timestamp);
                }
                // Indexes are looked up by name once before the loop, so the mapping holds
                // whatever column order SELECT * yields; a missing column throws here.
                final var idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                final var cptpColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cptp");
                final var typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                final var validDurationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "validDuration");
                final var validSinceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "validSince");
                final var validUntilColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "validUntil");
                final var validZonesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "validZones");
                final var zoneActivationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "zoneActivationRequired");
                final var transferableColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isTransferable");
                final var issuerNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "issuerName");
                final var hasInvoiceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hasInvoice");
                final var identifierIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "identifierId");
                final var cancelReasonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cancelReason");
                final var list = new ArrayList<>();
                while (statement.step()) {
                    // Long values are narrowed to int, so ids outside the int range wrap around.
                    final var id = (int) statement.getLong(idColumn);
                    final var cptp = (int) statement.getLong(cptpColumn);
                    // Stays null for every row returned, because the query's WHERE clause keeps
                    // only rows where cancelReason IS NULL.
                    String cancelReason = null;
                    final String type;
                    if (statement.isNull(typeColumn)) {
                        type = null;
                    } else {
                        type = statement.getText(typeColumn);
                    }
                    // The stored double is narrowed to float, which can lose precision.
                    final var validDuration = (float) statement.getDouble(validDurationColumn);
                    Long validSinceValue;
                    if (statement.isNull(validSinceColumn)) {
                        validSinceValue = null;
                    } else {
                        validSinceValue = statement.getLong(validSinceColumn);
                    }
                    // A NULL column is passed to fromTimestamp as null rather than as 0.
                    final var validSince = DateConverter.fromTimestamp(validSinceValue);
                    Long validUntilValue;
                    if (statement.isNull(validUntilColumn)) {
                        validUntilValue = null;
                    } else {
                        validUntilValue = statement.getLong(validUntilColumn);
                    }
                    final var validUntil = DateConverter.fromTimestamp(validUntilValue);
                    final String validZones;
                    if (statement.isNull(validZonesColumn)) {
                        validZones = null;
                    } else {
                        validZones = statement.getText(validZonesColumn);
                    }
                    // Booleans are stored as integers: any value that is nonzero after narrowing
                    // to int, such as 1 or -1, reads as true.
                    final var zoneActivationRequired =
                            (int) statement.getLong(zoneActivationColumn) != 0;
                    final var isTransferable =
                            (int) statement.getLong(transferableColumn) != 0;
                    final String issuerName;
                    if (statement.isNull(issuerNameColumn)) {
                        issuerName = null;
                    } else {
                        issuerName = statement.getText(issuerNameColumn);
                    }
                    final var hasInvoice =
                            (int) statement.getLong(hasInvoiceColumn) != 0;
                    final var identifierId = (int) statement.getLong(identifierIdColumn);
                    if (!statement.isNull(cancelReasonColumn)) {
                        cancelReason = statement.getText(cancelReasonColumn);
                    }
                    list.add(
                            new Pass(
                                    id,
                                    cptp,
                                    type,
                                    validDuration,
                                    validSince,
                                    validUntil,
                                    validZones,
                                    zoneActivationRequired,
                                    isTransferable,
                                    issuerName,
                                    hasInvoice,
                                    identifierId,
                                    cancelReason
                            )
                    );
                }
                // Returns an empty list when no row matches.
                return list;
            } finally {
                // Runs even when a getter or the Pass constructor throws, so the statement is
                // always closed.
                statement.close();
            }
        } catch (Throwable thrown) {
            // invoke cannot declare checked exceptions, so sneakyThrow rethrows the same object
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
