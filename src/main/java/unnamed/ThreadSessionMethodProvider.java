/*
 * Finds SQLiteDatabase's declared no-argument getThreadSession method by reflection and makes it
 * accessible; any Throwable during lookup returns null instead.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.AccessibleObject;

public final class ThreadSessionMethodProvider implements StatementFactory {
    @Override
    public final Object getThreadSessionMethod() {
        Object obj = null;
        try {
            AccessibleObject declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
            declaredMethod.setAccessible(true);
            return declaredMethod;
        } catch (Throwable unused) {
            // Errors are swallowed here, so callers must handle a null result.
            return obj;
        }
    }
}
