package unnamed

import androidx.sqlite.SQLiteStatement

/**
 * Declares no members, adding nothing beyond SQLiteStatement.
 */
abstract class EmptyFetchCallback : SQLiteStatement
