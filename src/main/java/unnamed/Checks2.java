/*
 * Every failure helper throws a ClassCastException whose message is the context's string form
 * followed by the given text, so none of them returns. The six named variants all delegate to
 * fail. The SQL helpers run each statement through execSQL in array order, stop at the first one
 * that throws, and open no transaction themselves.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Helpers of the fragments, which need their host to implement a listener, and of the database migrations and
 * schema callbacks, which run a list of statements in order.
 */
public final class Checks2 {

    private Checks2() {
    }

    public static void fail(Context context, String message) {
        // The concatenation calls the context's toString, and a null context yields the text
        // "null" instead of failing.
        throw new ClassCastException(context + message);
    }

    public static void checkImplements(Context context, String message) {
        fail(context, message);
    }

    public static void missingImplementation(Context context, String message) {
        fail(context, message);
    }

    public static void reportMissingListener(Context context, String message) {
        fail(context, message);
    }

    public static void requireInterface(Context context, String message) {
        fail(context, message);
    }

    public static void failMustImplement(Context context, String message) {
        fail(context, message);
    }

    public static void reportMissingInterface(Context context, String message) {
        fail(context, message);
    }

    public static void execAll(SupportSQLiteDatabase database, String... statements) {
        // An empty statements array runs nothing.
        for (String sql : statements) {
            database.execSQL(sql);
        }
    }

    public static void executeAll(SupportSQLiteDatabase database, String... statements) {
        execAll(database, statements);
    }

    public static void createIndexes(SupportSQLiteDatabase database, String... statements) {
        execAll(database, statements);
    }
}
