package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Provides a [SupportSQLiteOpenHelper].
 */
interface OpenHelperProvider {

    /**
     * Returns the open helper.
     */
    val openHelper: SupportSQLiteOpenHelper?
}
