/*
 * Query function that returns the largest timestamp in timeKey as a Long, or null when there is
 * none.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class LatestTimestampQuery implements Function1 {
    @Override
    public final Object invoke(Object dbConn) {
        SQLiteStatement statement = ((SQLiteConnection) dbConn).prepare("SELECT MAX(timestamp) FROM timeKey");
        try {
            // MAX over an empty table still yields one row holding NULL, so the isNull check is
            // what turns an empty table into a null result.
            if (statement.step() && !statement.isNull(0)) {
                return Long.valueOf(statement.getLong(0));
            }
            return null;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        } finally {
            statement.close();
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T{
        throw (T) th;
    }
}
