package unnamed;

import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Runs the given SQLiteStatement and returns whatever execute() yields.
 */
public final class ResultFunction implements Function1 {
    @Override
    public final Object invoke(Object o) {
        SQLiteStatement statement = (SQLiteStatement) o;
        return statement.execute();
    }
}
