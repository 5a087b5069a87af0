/*
 * Deletes every timeKey row whose timestamp is strictly below the value given at construction,
 * using the SQLiteConnection passed to invoke, and returns null.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class DeleteOldTimeKeysFunction implements Function1 {
    public final long timestamp;

    public DeleteOldTimeKeysFunction(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            long timestamp = this.timestamp;
            // Strict < keeps rows equal to the cutoff: with cutoff 1000, a row at 1000 stays and a
            // row at 999 is deleted.
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("DELETE FROM timeKey WHERE timestamp < ?");
            try {
                statement.bindLong(1, timestamp);
                // A single step runs the DELETE; its result is not used.
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
