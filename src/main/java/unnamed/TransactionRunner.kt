/*
 * Runs suspend blocks inside a transaction on the connection's underlying database and gives
 * scoped access to prepared statements. runTransaction begins the transaction kind named by the
 * type. It runs the block on a ScopedTransaction that forwards DatabaseScope calls back to this
 * runner, and marks success only when the block returns.
 */
package unnamed

import androidx.sqlite.SQLiteConnection

class TransactionRunner(val database: SqliteConnection) : PooledConnection,
    DatabaseScope {

    override suspend fun <R> transaction(
        type: PooledConnection.TransactionType,
        block: suspend TransactionScope<R>.() -> R
    ): R = runTransaction(type, block)

    suspend fun <R> runTransaction(
        type: PooledConnection.TransactionType,
        block: suspend TransactionScope<R>.() -> R
    ): R {
        val db = database.db
        db.inTransaction()
        // Transaction mode chosen by the declaration order of TransactionType
        when (type.ordinal) {
            0 -> db.beginTransactionReadOnly()
            1 -> db.beginTransactionNonExclusive()
            2 -> db.beginTransaction()
            else -> throw NoWhenBranchMatchedException()
        }
        try {
            // A throwing block skips setTransactionSuccessful, but the finally still calls
            // endTransaction before the exception propagates.
            val data = ScopedTransaction<R>().block()
            db.setTransactionSuccessful()
            return data
        } finally {
            db.endTransaction()
            db.inTransaction()
        }
    }

    inner class ScopedTransaction<T> : TransactionScope<T>, DatabaseScope by this@TransactionRunner

    /**
     * The prepared object is closed by use whether the block returns or throws.
     */
    override suspend fun <R> withScope(name: String, block: SQLiteConnection.() -> R): R =
        database.prepare(name).use {
            block(it)
        }

    override fun getDatabase(): SQLiteConnection = database

    override suspend fun isInTransaction(): Boolean = database.db.inTransaction()
}
