/*
 * Runs one of two database callbacks chosen by the operation code. Code 0 deletes every row of the
 * parkingSession table on the given connection and returns null. Any other code steps through a
 * prepared statement and collects the first column of each row into a built set of integers. Any
 * failure is rethrown unchanged.
 */
package unnamed;

import kotlin.collections.builders.SetBuilder;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class DatabaseQueryFunction implements Function1 {
    public final int operation;

    public DatabaseQueryFunction(final int operation) {
        this.operation = operation;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            Object result;
            switch (operation) {
                case 0:
                    final SQLiteConnection databaseConnection = (SQLiteConnection) o;
                    final SQLiteStatement statement = databaseConnection.prepare("DELETE FROM parkingSession");
                    try {
                        statement.step();
                        result = null;
                    } finally {
                        // Because close is in finally, the statement is released even when the
                        // delete throws.
                        statement.close();
                    }
                    break;
                default:
                    final SQLiteStatement sqlStatement = (SQLiteStatement) o;
                    final SetBuilder<Integer> elements = new SetBuilder<>();
                    while (sqlStatement.step()) {
                        // The int cast keeps only the low 32 bits of each value, and duplicate
                        // values collapse into one set entry.
                        elements.add((int) sqlStatement.getLong(0));
                    }
                    result = elements.build();
            }

            return result;
        } catch (Throwable thrown) {
            // Lets checked SQLite exceptions pass out of invoke, which cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
