/*
 * Loads one identifier row by id over an open SQLite connection and maps it to an Identifier,
 * returning null when no row matches. It is a function of the connection, so a caller can run it
 * inside its own connection handling. The statement is closed on every path, including when an
 * exception is thrown.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.Date;

public final class IdentifierByIdQuery
implements Function1 {
    /**
     * Bound as the single query parameter after widening to long.
     */
    public final int $identifierId;

    public IdentifierByIdQuery(int $identifierId) {
        this.$identifierId = $identifierId;
    }

    @Override
    public final Object invoke(Object object) {
        int identifierId = this.$identifierId;
        String sql = "SELECT * FROM identifier WHERE id = ?";
        SQLiteStatement statement = ((SQLiteConnection) object).prepare(sql);
        long boundId = identifierId;
        Object row;
        try {
            statement.bindLong(1, boundId);
            // Column indexes are resolved by name before stepping, so a missing column throws
            // before any row is read; the finally block still closes the statement.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int personalizedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPersonalized");
            int validUntilIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "validUntil");
            int cancelReasonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cancelReason");
            int cancelledAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cancelledAt");
            int deviceIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deviceId");
            int etdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "etd");
            // Only the first row is read; any further rows are ignored.
            boolean hasRow = statement.step();
            String etd = null;
            row = null;
            if (hasRow) {
                // id and isPersonalized are read with no null check. getLong on a NULL column
                // yields 0 in SQLite, so a NULL flag reads as false.
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String type = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                // Any nonzero stored value means true.
                boolean isPersonalized = (int) statement.getLong(personalizedIndex) != 0;
                // Dates are stored as long timestamps; a NULL column passes null to
                // DateConverter.fromTimestamp.
                Date validUntil = DateConverter.fromTimestamp(statement.isNull(validUntilIndex) ? null : Long.valueOf(statement.getLong(validUntilIndex)));
                String cancelReason = statement.isNull(cancelReasonIndex) ? null : statement.getText(cancelReasonIndex);
                Date cancelledAt = DateConverter.fromTimestamp(statement.isNull(cancelledAtIndex) ? null : Long.valueOf(statement.getLong(cancelledAtIndex)));
                String deviceId = statement.isNull(deviceIdIndex) ? null : statement.getText(deviceIdIndex);
                // etd keeps its initial null when the column is NULL.
                if (!statement.isNull(etdIndex)) {
                    etd = statement.getText(etdIndex);
                }
                row = new Identifier(id, name, type, isPersonalized, validUntil, cancelReason, cancelledAt, deviceId, etd);
            }
        }
        finally {
            statement.close();
        }
        return row;
    }
}
