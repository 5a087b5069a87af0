/*
 * Collects small static helpers in a companion object. They append values to a StringBuilder, run
 * a single SQL statement and close it, raise SQLException with an error code, and build debug
 * strings from identity hash codes. The class itself supplies a value by reading
 * currentThreadSnapshot.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import kotlin.jvm.functions.Function1

import android.database.SQLException

open class ObjectUtils : ValueSupplier {

    companion object {
        var instance: ObjectUtils? = null

        val CONDITION_FALSE = b53("CONDITION_FALSE")
        val NONE = b53("NONE")
        val PENDING = b53("PENDING")

        /**
         * Appends [value] to this string builder, converted by [transform] when one is given.
         */
        public fun StringBuilder.appendElement(value: Any?, transform: Function1<Any?, CharSequence>?) {
            // A given transform wins over every type check, even for null values; a null
            // CharSequence is appended by StringBuilder as the text "null".
            when {
                transform != null -> append(transform(value))
                value == null || value is CharSequence -> append(value as CharSequence?)
                value is Char -> append(value)
                else -> append(value.toString())
            }
        }
        /**
         * Executes [sql] and closes the statement, ignoring any results.
         */
        fun executeStatement(connection: SQLiteConnection, sql: String) {
            // use closes the prepared statement even when execute throws, so no statement is left
            // open.
            connection.prepare(sql).use { statement ->
                statement.execute()
            }
        }
        /**
         * The identity hash ignores any overridden hashCode, so two equal objects still print
         * different suffixes.
         */
        fun Any.identityHex(): String = Integer.toHexString(System.identityHashCode(this))

        /**
         * Returns Nothing, so callers can use it as an expression. For example, code 5 and message
         * "busy" throw "Error code: 5, message: busy".
         */
        fun throwSqlError(i: Int, message: String): Nothing {
            val sBuilder = StringBuilder("Error code: ")
            sBuilder.append(i)
            sBuilder.append(", message: $message")
            throw SQLException(sBuilder.toString())
        }
        fun safeToString(continuation: h40): String {
            if (continuation is DispatchedCall) {
                return continuation.toString()
            }
            // If the object's toString throws, the class name takes its place, so the "@hex"
            // suffix is always produced.
            return runCatching { "$continuation@${continuation.identityHex()}" }
                .getOrElse { continuation.javaClass.name + "@" + continuation.identityHex() }
        }
    }

    override fun getValue(): Any? {
        val threadSnapshot = currentThreadSnapshot.get()
        return threadSnapshot.value()
    }
}
