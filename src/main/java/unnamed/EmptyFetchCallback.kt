package unnamed

import androidx.sqlite.SQLiteStatement

/**
 * Declares no members, adding nothing beyond SQLiteStatement.
 */
class EmptyFetchCallback : SQLiteStatement
