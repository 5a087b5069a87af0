/*
 * Query function that, given an SQLite connection, returns passes valid for a whole range: each
 * starts on or before from, ends on or after to, and has no cancelReason. Results are sorted by
 * validSince. Both dates are converted to timestamps by DateConverter and bound as parameters, or
 * as NULL when the converter yields null. Each row is then read by column name into a Pass, and
 * the statement is closed in a finally block.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;

public final class PassesValidInRangeQuery implements Function1 {

    /**
     * from is compared with validSince and to with validUntil, so a pass matches only if it covers
     * the whole interval. For example, a pass valid from day 1 to day 31 matches from 10 and to
     * 20, but not from 10 and to 40.
     */
    public final Date from;
    public final Date to;

    public PassesValidInRangeQuery(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection db = (SQLiteConnection) obj;
        Date from = this.from;
        Date to = this.to;

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM pass WHERE ");
        query.append("validSince");
        query.append(" <= ? AND ");
        query.append("validUntil");
        query.append(" >= ? AND ");
        query.append("cancelReason");
        query.append(" IS NULL ORDER BY ");
        query.append("validSince");

        SQLiteStatement statement = db.prepare(query.toString());

        try {
            Long millis;
            // A null timestamp is bound as SQL NULL. A comparison with NULL is never true, so a
            // null date makes the query return no rows.
            if ((millis = DateConverter.toTimestamp(from)) == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, millis);
            }

            if ((millis = DateConverter.toTimestamp(to)) == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, millis);
            }

            // Indexes are resolved by name, so the column order of SELECT * does not matter.
            int firstIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int secondIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "cptp");
            int typeColumn = SQLiteStatementUtil.getColumnIndex(statement, "type");
            int validDurationColumn = SQLiteStatementUtil.getColumnIndex(statement, "validDuration");
            int validSinceColumn = SQLiteStatementUtil.getColumnIndex(statement, "validSince");
            int validUntilColumn = SQLiteStatementUtil.getColumnIndex(statement, "validUntil");
            int validZonesColumn = SQLiteStatementUtil.getColumnIndex(statement, "validZones");
            int zoneActivationRequiredColumn = SQLiteStatementUtil.getColumnIndex(statement, "zoneActivationRequired");
            int isTransferableColumn = SQLiteStatementUtil.getColumnIndex(statement, "isTransferable");
            int issuerNameColumn = SQLiteStatementUtil.getColumnIndex(statement, "issuerName");
            int hasInvoiceColumn = SQLiteStatementUtil.getColumnIndex(statement, "hasInvoice");
            int identifierIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "identifierId");
            int cancelReasonColumn = SQLiteStatementUtil.getColumnIndex(statement, "cancelReason");
            ArrayList passes = new ArrayList();

            while(statement.step()) {
                // Integer columns are narrowed from long to int with a plain cast.
                int firstId = (int)statement.getLong(firstIdColumn);
                int secondId = (int)statement.getLong(secondIdColumn);
                String type;
                if (!statement.isNull(typeColumn)) {
                    type = statement.getText(typeColumn);
                } else {
                    type = null;
                }

                float validDuration = (float)statement.getDouble(validDurationColumn);
                // validSince and validUntil share one boxed timestamp variable. It is set to null
                // for SQL NULL, so fromTimestamp receives null rather than a read number.
                boolean validSinceNull = statement.isNull(validSinceColumn);
                Long timestamp;
                if (!validSinceNull) {
                    timestamp = statement.getLong(validSinceColumn);
                } else {
                    timestamp = null;
                }

                Date validSince = DateConverter.fromTimestamp(timestamp);
                if (!statement.isNull(validUntilColumn)) {
                    timestamp = statement.getLong(validUntilColumn);
                } else {
                    timestamp = null;
                }

                Date validUntil = DateConverter.fromTimestamp(timestamp);
                String validZones;
                if (!statement.isNull(validZonesColumn)) {
                    validZones = statement.getText(validZonesColumn);
                } else {
                    validZones = null;
                }

                boolean zoneActivationRequired;
                boolean isTransferable;
                // Booleans are stored as integers, and any non-zero value reads as true. For
                // example, 2 gives true and 0 gives false.
                if ((int)statement.getLong(zoneActivationRequiredColumn) != 0) {
                    zoneActivationRequired = true;
                } else {
                    zoneActivationRequired = false;
                }

                if ((int)statement.getLong(isTransferableColumn) != 0) {
                    isTransferable = true;
                } else {
                    isTransferable = false;
                }

                String issuerName;
                if (!statement.isNull(issuerNameColumn)) {
                    issuerName = statement.getText(issuerNameColumn);
                } else {
                    issuerName = null;
                }

                boolean hasInvoice;
                if ((int)statement.getLong(hasInvoiceColumn) != 0) {
                    hasInvoice = true;
                } else {
                    hasInvoice = false;
                }

                // identifierId is read without a null check, unlike the text columns.
                int identifierId = (int)statement.getLong(identifierIdColumn);
                String cancelReason;
                // The WHERE clause keeps only rows whose cancelReason is NULL, but it is still
                // read so that the Pass constructor gets its full argument list.
                if (!statement.isNull(cancelReasonColumn)) {
                    cancelReason = statement.getText(cancelReasonColumn);
                } else {
                    cancelReason = null;
                }

                // Arguments follow the Pass constructor's positional order, so adding a column
                // means changing this call as well as the index lookups.
                passes.add(new Pass(firstId, secondId, type, validDuration, validSince, validUntil, validZones, zoneActivationRequired, isTransferable, issuerName, hasInvoice, identifierId, cancelReason));
            }

            return passes;
        } finally {
            // Closed in finally so the statement is released whether the loop completes or throws.
            statement.close();
        }
    }
}
