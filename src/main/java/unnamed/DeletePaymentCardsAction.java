/*
 * Deletes every row of the paymentCard table on the connection passed to invoke, returns null, and
 * rethrows any failure unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class DeletePaymentCardsAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteConnection runSync = (SQLiteConnection) obj;
            SQLiteStatement compileStatement = runSync.prepare("DELETE FROM paymentCard");
            try {
                // A single step runs the DELETE, and the finally closes the statement even when
                // stepping throws.
                compileStatement.step();
                return null;
            } finally {
                compileStatement.close();
            }
        } catch (Throwable thrown) {
            // Checked SQL failures leave invoke unwrapped, even though Function1.invoke declares
            // no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
