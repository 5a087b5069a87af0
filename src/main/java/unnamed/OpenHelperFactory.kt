/*
 * Builds a SupportOpenHelper from the configuration's context, name, callback and
 * no-backup-directory flag.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

class OpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return SupportOpenHelper(configuration.context, configuration.name,
                configuration.callback, configuration.useNoBackupDirectory)
    }
}
