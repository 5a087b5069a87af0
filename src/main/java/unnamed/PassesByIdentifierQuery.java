/*
 * Loads every non-cancelled pass for one identifier, as a Function1 run on an SQLiteConnection,
 * and maps each row into a Pass in query order. The reference date goes through DateConverter and
 * is bound as the comparison point that splits still-valid passes from expired ones. The statement
 * is closed in finally and throwables are rethrown unchecked.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.Date;

public final class PassesByIdentifierQuery implements Function1 {
    public final int $identifierId;
    public final Date $referenceDate;

    public PassesByIdentifierQuery(int identifierId, Date referenceDate) {
        this.$identifierId = identifierId;
        this.$referenceDate = referenceDate;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int identifierId = this.$identifierId;
            Date date = this.$referenceDate;
            // validUntil < ? is 0 for passes not yet expired at the reference time and 1 for
            // expired ones, so valid passes come first and each group is sorted by validUntil
            // ascending. Example: with a reference of 100 and validUntil values 50, 150 and 120,
            // the order is 120, 150, 50. A NULL on either side makes the comparison NULL, which
            // SQLite sorts first.
            SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("SELECT * FROM pass WHERE identifierId == ? AND cancelReason IS NULL ORDER BY validUntil < ?, validUntil");
            try {
                prepare.bindLong(1, identifierId);
                // A null timestamp from the converter is bound as SQL NULL instead of being
                // unboxed.
                Long l = DateConverter.toTimestamp(date);
                if (l == null) {
                    prepare.bindNull(2);
                } else {
                    prepare.bindLong(2, l.longValue());
                }
                // Indexes are resolved by column name, so mapping does not depend on the column
                // order of SELECT *.
                int idIndex = SQLiteStatementUtil.getColumnIndex(prepare, "id");
                int secondIdIndex = SQLiteStatementUtil.getColumnIndex(prepare, "cptp");
                int typeIndex = SQLiteStatementUtil.getColumnIndex(prepare, "type");
                int validDurationIndex = SQLiteStatementUtil.getColumnIndex(prepare, "validDuration");
                int validSinceIndex = SQLiteStatementUtil.getColumnIndex(prepare, "validSince");
                int validUntilIndex = SQLiteStatementUtil.getColumnIndex(prepare, "validUntil");
                int validZonesIndex = SQLiteStatementUtil.getColumnIndex(prepare, "validZones");
                int zoneActivationRequiredIndex = SQLiteStatementUtil.getColumnIndex(prepare, "zoneActivationRequired");
                int isTransferableIndex = SQLiteStatementUtil.getColumnIndex(prepare, "isTransferable");
                int issuerNameIndex = SQLiteStatementUtil.getColumnIndex(prepare, "issuerName");
                int hasInvoiceIndex = SQLiteStatementUtil.getColumnIndex(prepare, "hasInvoice");
                int identifierIdIndex = SQLiteStatementUtil.getColumnIndex(prepare, "identifierId");
                int cancelReasonIndex = SQLiteStatementUtil.getColumnIndex(prepare, "cancelReason");
                ArrayList destination = new ArrayList();
                // Each row becomes one Pass; with no matching rows an empty list is returned.
                while (prepare.step()) {
                    int id = (int) prepare.getLong(idIndex);
                    int secondId = (int) prepare.getLong(secondIdIndex);
                    String type = prepare.isNull(typeIndex) ? null : prepare.getText(typeIndex);
                    // validDuration is read as a double and narrowed to float.
                    float durationInSeconds = (float) prepare.getDouble(validDurationIndex);
                    // NULL columns are checked before getLong, so the converter receives null
                    // rather than a zero timestamp.
                    Date validSinceDate = DateConverter.fromTimestamp(prepare.isNull(validSinceIndex) ? null : Long.valueOf(prepare.getLong(validSinceIndex)));
                    Date validUntilDate = DateConverter.fromTimestamp(prepare.isNull(validUntilIndex) ? null : Long.valueOf(prepare.getLong(validUntilIndex)));
                    String validZones = prepare.isNull(validZonesIndex) ? null : prepare.getText(validZonesIndex);
                    // Booleans are stored as integers; any non-zero value counts as true.
                    boolean zoneActivationRequired = ((int) prepare.getLong(zoneActivationRequiredIndex)) != 0;
                    boolean transferable = ((int) prepare.getLong(isTransferableIndex)) != 0;
                    String issuerName = prepare.isNull(issuerNameIndex) ? null : prepare.getText(issuerNameIndex);
                    boolean hasInvoice = ((int) prepare.getLong(hasInvoiceIndex)) != 0;
                    int identityId = (int) prepare.getLong(identifierIdIndex);
                    // The WHERE clause keeps only rows with a NULL cancelReason, so this is null
                    // for every row returned here.
                    String cancelReason = prepare.isNull(cancelReasonIndex) ? null : prepare.getText(cancelReasonIndex);
                    destination.add(new Pass(id, secondId, type, durationInSeconds, validSinceDate, validUntilDate, validZones, zoneActivationRequired, transferable, issuerName, hasInvoice, identityId, cancelReason));
                }
                return destination;
            } finally {
                prepare.close();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
