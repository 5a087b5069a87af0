/*
 * Reads every row of the identifier table into a list of Identifier objects. It looks up each
 * column index once, then steps through the rows and converts nullable text and integer columns to
 * null or values. The two timestamp columns go through DateConverter. The statement is closed in a
 * finally block, so it is released even when reading a row fails. Any throwable is passed on
 * unchanged by rethrowUnchecked.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.ArrayList;
import java.util.Date;

public final class IdentifierLoader implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteStatement query = ((SQLiteConnection) obj).prepare("SELECT * FROM identifier");
            ArrayList arrayList;
            try {
                // Column indices are resolved once before the loop, so each row is read by
                // position rather than by name.
                int idColumn = SQLiteStatementUtil.getColumnIndex(query, "id");
                int nameColumn = SQLiteStatementUtil.getColumnIndex(query, "name");
                int typeColumn = SQLiteStatementUtil.getColumnIndex(query, "type");
                int personalizedColumn = SQLiteStatementUtil.getColumnIndex(query, "isPersonalized");
                int validUntilColumn = SQLiteStatementUtil.getColumnIndex(query, "validUntil");
                int cancelReasonColumn = SQLiteStatementUtil.getColumnIndex(query, "cancelReason");
                int cancelledAtColumn = SQLiteStatementUtil.getColumnIndex(query, "cancelledAt");
                int deviceIdColumn = SQLiteStatementUtil.getColumnIndex(query, "deviceId");
                int etdColumn = SQLiteStatementUtil.getColumnIndex(query, "etd");
                // The list stays empty when the table has no rows, and that empty list is what
                // gets returned.
                arrayList = new ArrayList();
                while (query.step()) {
                    // The id is stored as a 64-bit integer and narrowed to int, so values outside
                    // the int range would wrap.
                    int id = (int) query.getLong(idColumn);
                    String name;
                    if (query.isNull(nameColumn)) {
                        name = null;
                    } else {
                        name = query.getText(nameColumn);
                    }
                    String type;
                    if (query.isNull(typeColumn)) {
                        type = null;
                    } else {
                        type = query.getText(typeColumn);
                    }
                    boolean personalized;
                    // isPersonalized is kept as an integer column: any non-zero value means true
                    // and 0 means false.
                    if ((int) query.getLong(personalizedColumn) != 0) {
                        personalized = true;
                    } else {
                        personalized = false;
                    }
                    Long validUntilMillis;
                    if (query.isNull(validUntilColumn)) {
                        validUntilMillis = null;
                    } else {
                        // The value is boxed so that a NULL column can reach DateConverter as null
                        // rather than as 0.
                        validUntilMillis = Long.valueOf(query.getLong(validUntilColumn));
                    }
                    Date validUntil = DateConverter.fromTimestamp(validUntilMillis);
                    String cancelReason;
                    if (query.isNull(cancelReasonColumn)) {
                        cancelReason = null;
                    } else {
                        cancelReason = query.getText(cancelReasonColumn);
                    }
                    Long cancelledAtMillis;
                    if (query.isNull(cancelledAtColumn)) {
                        cancelledAtMillis = null;
                    } else {
                        cancelledAtMillis = Long.valueOf(query.getLong(cancelledAtColumn));
                    }
                    Date cancelledAt = DateConverter.fromTimestamp(cancelledAtMillis);
                    String deviceId;
                    if (query.isNull(deviceIdColumn)) {
                        deviceId = null;
                    } else {
                        deviceId = query.getText(deviceIdColumn);
                    }
                    String etd;
                    if (query.isNull(etdColumn)) {
                        etd = null;
                    } else {
                        etd = query.getText(etdColumn);
                    }
                    // Constructor argument order must match the column order above: id, name,
                    // type, personalized, validUntil, cancelReason, cancelledAt, deviceId, etd.
                    arrayList.add(new Identifier(id, name, type, personalized, validUntil, cancelReason, cancelledAt, deviceId, etd));
                }
            } finally {
                query.close();
            }
            return arrayList;
        } catch (Throwable throwable) {
            // The helper's return type lets it sit behind throw, so the compiler sees this branch
            // end. The helper itself never returns.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable as is, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
