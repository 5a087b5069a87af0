package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/** Runs the statements in order. */
fun SupportSQLiteDatabase.execAll(vararg statements: String) {
    Checks2.execAll(this, *statements)
}
