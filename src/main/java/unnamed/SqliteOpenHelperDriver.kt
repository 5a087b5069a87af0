/*
 * Adapts a SupportSQLiteOpenHelper held in a SerializableValue to DatabaseOpener. close closes the
 * helper, and withConnection runs the block on a TransactionRunner over the helper's writable
 * database.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.IOException

class SqliteOpenHelperDriver(@JvmField val helperHolder: SerializableValue):
    DatabaseOpener {

    @Throws(IOException::class)
    override fun close() {
        (helperHolder.value as SupportSQLiteOpenHelper).close()
    }

    override suspend fun withConnection(write: Boolean, block: suspend TransactionRunner.() -> Any?): Any? {
        val sqlite = helperHolder.value as SupportSQLiteOpenHelper
        sqlite.databaseName
        return block.invoke(TransactionRunner(SqliteConnection(sqlite.writableDatabase)))
    }

}
