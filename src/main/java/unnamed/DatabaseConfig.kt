/*
 * Holds the settings for opening a database as read-only properties. These cover the context and
 * file name, the open-helper factory, migration data, the journal mode, the executors, where to
 * copy a prepackaged database from, type converters and tracing. hasIntent is derived once, when
 * the object is built.
 */
package unnamed

import androidx.room.RoomDatabase

import android.content.Context
import android.content.Intent
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Only context, the two executors and the four Boolean flags are non-null; any other setting may
 * be null, and readers must handle that case.
 */
class DatabaseConfig constructor(
    val context: Context,

    val name: String?,

    val openHelperFactory: SupportSQLiteOpenHelper.b?,

    val migrationContainer: RoomDatabase.IndexSnapshot?,

    val migrations: List<RoomDatabase.RoomCallback>?,

    val multiInstance: Boolean,

    val journalMode: RoomDatabase.JournalType?,

    val queryExecutor: Executor,

    val transactionExecutor: Executor,

    val intent: Intent?,

    val allowMainThreadQueries: Boolean,

    val requireMigration: Boolean,

    val migrationVersions: Set<Int>?,

    val copyFilePath: String?,

    val copyFile: File?,

    val copyFromInputStream: Callable<InputStream>?,

    val prepackagedDatabaseCallback: RoomDatabase.PrepackagedCallback?,

    val typeConverters: List<Any>?,

    val autoMigrationSpecs: List<Any>?,

    val allowDestructiveMigrationOnDowngrade: Boolean,

    val multiInstanceInvalidationService: InvalidationServiceInfo?,
    val sqlTracer: g50?
) {
    /**
     * True if an intent was provided.
     */
    val hasIntent: Boolean = intent != null
}
