/*
 * Manages the files behind offline Room databases: it seeds the prepacked base from app assets,
 * turns a downloaded body into a staged ".newer" file, swaps that file in as the prepacked base
 * behind an integrity check, and can restore the ".old" backup. The body is either a whole SQLite
 * file or a zip of patches applied in a chain to the base. Staging happens in processResponseBody,
 * swapping in applyNewerFile and restoring in revertToOldFile, and Room rebuilds the working copy
 * from the prepacked file in getOrBuildDatabase. The copy, stage, apply, revert and build steps
 * take a per-name ReentrantLock from the shared dbLocks map, so file moves for one database never
 * interleave.
 */
package cz.pelvedex.praguepublictransport.database.base

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream
import java.util.zip.ZipInputStream
import unnamed.AppPreferences
import unnamed.AnalyticsLogger
import unnamed.ServerClock
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import okhttp3.ResponseBody
import unnamed.AppLogger
import unnamed.copyAssetToFiles
import unnamed.je
import unnamed.formatDate

/**
 * Base class for offline databases.
 *
 * Use [OfflineRoomDatabase.OfflineDbFiles] for:
 * - Copy databases packed with the app when there is no user installed update.
 * - Update databases when new file is checked, downloaded and ready to use.
 */
abstract class OfflineRoomDatabase : CustomRoomDatabase() {
    /**
     * Holds no state of its own, and every file name is built from dbName plus a Contract suffix,
     * so all calls for one database must pass the same dbName.
     */
    object OfflineDbFiles {
        /**
         * Read chunk size used by crc32Hex.
         */
        private const val BUFFER_SIZE_SMALL = 128
        /**
         * Read chunk size used by the whole-file download loop in processPatchBody.
         */
        private const val BUFFER_SIZE_BIG = 1024

        /**
         * Appended to the database name in the crash-report tag when applyNewerFile finds a staged
         * file.
         */
        private const val TAG_SUFFIX_NEW = "_new_file"

        data class SQLiteMasterComponent(
            var name: String? = null,
            var type: String? = null,
            var ownningTable: String? = null,
            var sql: String? = null,
            var foreignKeyFlag: Int = 0,
            var foreignKeyCount: Int = 0
        )

        /**
         * File naming scheme: for dbName "Parking" the Room working file is Parking.sqlite, the
         * base is Parking.prepacked.sqlite, the staged download is Parking.newer.sqlite, the
         * backup during a swap is Parking.old.sqlite and the download in progress is
         * Parking.incomplete.sqlite or Parking.zip.
         */
        private object Contract {
            const val DATABASE_PREPACKED_SUFFIX = ".prepacked.sqlite"
            const val DATABASE_ZIP_SUFFIX = ".zip"
            const val DATABASE_NEWER_SUFFIX = ".newer.sqlite"
            const val DATABASE_OLD_SUFFIX = ".old.sqlite"

            /**
             * Only ever deleted here, on the failure path of the zip mode.
             */
            const val DATABASE_PATCHED_SUFFIX = ".patched.sqlite"
            const val DATABASE_INCOMPLETE_SUFFIX = ".incomplete.sqlite"

            const val LEAF_DATABASE_SUFFIX = ".sqlite"
        }

        /**
         * Handed to PrepackedDatabaseCallback when getOrBuildDatabase builds a new instance.
         */
        interface SchemaCallback {
            fun onCreateSchema(db: SupportSQLiteDatabase)
            fun onOpenSchema(db: SupportSQLiteDatabase)
            fun getTableSqlMap(): HashMap<String, String>
        }

        /**
         * Per-database hooks: the stored last-update time is read by copyPrepackedFromAssets and
         * written after a copy or a successful download, and openDatabase supplies the instance
         * for the integrity check after a swap.
         */
        interface OfflineUpdateCallback : CustomRoomDatabase.DatabaseCloseCallback {
            fun onReverted()
            fun onPatchFailed(context: Context)
            fun getLastUpdateTime(): Long
            fun setLastUpdateTime(time: Long)
            fun <T : RoomDatabase> openDatabase(context: Context): T?
        }

        /**
         * Copy database packed with the app when there is no user installed update.
         * @param context Application context.
         * @param instance Instance of the offline database.
         * @param dbName Name of the database.
         */
        fun copyPrepackedFromAssets(context: ContextWrapper, instance: OfflineRoomDatabase?,
                                    dbName: String, updateCallback: OfflineUpdateCallback) {
            // computeIfAbsent on the ConcurrentHashMap yields exactly one lock object per name
            // even when threads race, and the same lock is shared with the other file operations
            // for this name.
            val lock = dbLocks.computeIfAbsent(dbName) { ReentrantLock() }
            lock.lock()
            try {
                val databasePath = context.getDatabasePath(dbName + Contract.LEAF_DATABASE_SUFFIX)
                val lastUpdate = updateCallback.getLastUpdateTime()
                // Copies when the working file is missing or the stored last-update value is below
                // the fixed build value; on a fresh install the stored value is 0, so the copy
                // runs.
                if (!databasePath.exists() || 1788852771L > lastUpdate) {
                    AppLogger.log.d("Copy database %s from assets, exist: %b, timestamp: %d, build: %d", dbName, databasePath.exists(), lastUpdate, 1788852771L)
                    helper.closeAndDelete(context, instance, dbName, true, updateCallback)
                    logDatabaseEvent(context, updateCallback.getDatabaseName(), "_deleted", null)
                    AppLogger.log.d("copy file from assets: %s", dbName)
                    // Only the prepacked base is copied; Room creates the working .sqlite from it
                    // through createFromFile in getOrBuildDatabase.
                    copyAssetToFiles(context, "databases/" + dbName + Contract.DATABASE_PREPACKED_SUFFIX)
                    logDatabaseEvent(context, updateCallback.getDatabaseName(), "_copied", null)
                    // After this store the check above fails on later calls, since 1788852771378
                    // is larger than 1788852771, so the assets are not copied again while the
                    // working file exists.
                    updateCallback.setLastUpdateTime(1788852771378L)
                }
            } finally {
                lock.unlock()
            }
        }

        /**
         * Replace the prepacked database with the newer downloaded one when it exists. The old file is kept
         * until the new database passes the integrity check.
         * @param context Application context.
         * @param instance Instance of the offline database.
         * @param dbName Name of the database.
         */
        fun applyNewerFile(context: Context, instance: OfflineRoomDatabase?, dbName: String, updateCallback: OfflineUpdateCallback) {
            val lock = dbLocks.computeIfAbsent(dbName) { ReentrantLock() }
            lock.lock()
            try {
                // is there a new database file? /data/data/cz.pelvedex.praguepublictransport/databases/dbName.newer.sqlite
                val databasePath = context.getDatabasePath(dbName + Contract.DATABASE_NEWER_SUFFIX)
                // Without a staged file nothing is moved and the lock is simply released.
                if (helper.fileExists(databasePath)) {
                    AppLogger.log.d("%s: New file found, doing transformation.", dbName)
                    var oldFileModificationAge: Int? = null

                    val prepackedDbName = dbName + Contract.DATABASE_PREPACKED_SUFFIX
                    // return a sqlite database file
                    val newerDbFile = context.getDatabasePath(dbName + Contract.DATABASE_NEWER_SUFFIX)

                    // register old file age in days
                    if (helper.fileExists(newerDbFile)) {
                        // Age in whole days of the prepacked base measured against the staged
                        // file's modification time, or null when the base is missing; only
                        // reported to analytics below.
                        oldFileModificationAge = daysSinceFileModified(context, prepackedDbName, newerDbFile.lastModified())
                    }
                    // close/delete old database
                    logDatabaseEvent(context, updateCallback.getDatabaseName(), TAG_SUFFIX_NEW, null)
                    // The instance is closed and the working file with its WAL and SHM companions
                    // removed, so the next build starts from the new prepacked file; a leftover
                    // -wal file would otherwise be replayed against a different database.
                    helper.closeDatabase(instance, true, updateCallback)
                    context.deleteDatabase(dbName + Contract.LEAF_DATABASE_SUFFIX)
                    helper.deleteFileIfExists(context.getDatabasePath(dbName + Contract.LEAF_DATABASE_SUFFIX + "-wal"))
                    helper.deleteFileIfExists(context.getDatabasePath(dbName + Contract.LEAF_DATABASE_SUFFIX + "-shm"))

                    // implement database file swap
                    var isOkPatch = true
                    // Two renames in order: first the base becomes the .old backup, then the
                    // staged file becomes the base, so a copy of the previous base always exists
                    // while the new one is checked.
                    if (helper.renameDatabase(context, dbName + Contract.DATABASE_PREPACKED_SUFFIX, dbName + Contract.DATABASE_OLD_SUFFIX)) {
                        if (helper.renameDatabase(context, dbName + Contract.DATABASE_NEWER_SUFFIX, dbName + Contract.DATABASE_PREPACKED_SUFFIX)) {
                            // check state after update
                            if (helper.isIntegrityOk(updateCallback.openDatabase<RoomDatabase>(context), updateCallback.getDatabaseName())) {
                                helper.deleteFileIfExists(context.getDatabasePath(dbName + Contract.DATABASE_OLD_SUFFIX))
                            } else {
                                // inconsistent state - revert
                                helper.deleteFileIfExists(context.getDatabasePath(dbName + Contract.DATABASE_PREPACKED_SUFFIX))

                                // patch failed because data inconsistency
                                updateCallback.onPatchFailed(context)
                                isOkPatch = false
                            }
                        } else {
                            // patch failed because the newer file could not be renamed
                            updateCallback.onPatchFailed(context)
                            // The first rename already happened, so at this point no prepacked
                            // file exists and the previous base sits under the .old name.
                            isOkPatch = false
                        }
                    } else {
                        // Nothing was renamed, so the staged .newer file stays where it is and
                        // onPatchFailed is not called.
                        isOkPatch = false
                    }
                    // The outcome, base age and last download size are reported only for the
                    // database named "Parking".
                    if ("Parking" == dbName) {
                        AnalyticsLogger.instance.logDataSourceUpdate(isOkPatch, oldFileModificationAge, AppPreferences.getInstance().offlineDbAutoUpdateSizeMap[dbName])
                    }
                }
            } finally {
                lock.unlock()
            }
        }

        /**
         * Deletes depth-first because File.delete fails on a non-empty directory; null input is
         * ignored and the results of delete are not checked.
         */
        fun deleteRecursively(file: File?) {
            if (file != null) {
                if (file.isDirectory) {
                    val files = file.listFiles()
                    if (files != null) {
                        for (child in files) {
                            deleteRecursively(child)
                        }
                    }
                }
                file.delete()
            }
        }

        /**
         * Integer division by 86,400,000 ms truncates, so a difference of 200,000,000 ms gives 2;
         * a time earlier than the file gives a negative count, and a missing file gives null.
         */
        fun daysSinceFileModified(context: Context, dbName: String?, time: Long): Int? {
            val dbFile = context.getDatabasePath(dbName)
            if (helper.fileExists(dbFile)) return ((time - dbFile.lastModified()) / 86400000L).toInt()
            return null
        }

        /**
         * Patch the prepacked database (or take the downloaded database as it is) and store the result
         * as the newer database file.
         * Blocks until whole database file is rewritten.
         * @param context Application context.
         * @param responseBody Patch data.
         * @param dbName Name of the database.
         * @return true if transformation is ok, otherwise false
         */
        fun processResponseBody(context: Context,
                                responseBody: ResponseBody?,
                                dbName: String,
                                isZip: Boolean,
                                updateCallback: OfflineUpdateCallback): Boolean {
            // The lock is held for the whole download and patching, so a copy or swap for the same
            // name cannot move files in the middle of staging.
            val lock = dbLocks.computeIfAbsent(dbName) { ReentrantLock() }
            lock.lock()
            var successful = false
            try {
                AppLogger.log.d("%s: processResponseBody", dbName)
                // dbName is passed as both the preferences key and the unzip folder name.
                successful = processPatchBody(
                    context,
                    responseBody,
                    dbName,
                    dbName,
                        dbName + Contract.DATABASE_ZIP_SUFFIX,
                        dbName + Contract.DATABASE_PREPACKED_SUFFIX,
                        dbName + Contract.DATABASE_PATCHED_SUFFIX,
                        dbName + Contract.DATABASE_INCOMPLETE_SUFFIX,
                        dbName + Contract.DATABASE_NEWER_SUFFIX, isZip

                )
                if (successful) {
                    // The server clock, not the device clock, is stored, and only after success;
                    // copyPrepackedFromAssets compares against this stored value.
                    updateCallback.setLastUpdateTime(ServerClock.getInstance().now().time)
                }
            } finally {
                lock.unlock()
            }
            return successful
        }

        /**
         * Takes no lock itself and relies on the caller for that. Both modes end, on success, by
         * renaming the staged file to newerDbName, and a null responseBody throws at the !! in
         * either mode.
         */
        fun processPatchBody(context: Context,
                             responseBody: ResponseBody?,
                             folderName: String,
                             olderDbName: String,
                             zipDbName: String,
                             prepackedName: String,
                             patchedName: String,
                             incompleteName: String,
                             newerDbName: String,
                             isZip: Boolean): Boolean {
            // process download
            if (isZip) {
                val inputStream = responseBody!!.byteStream()
                val incompleteDbFile = context.getDatabasePath(zipDbName)
                val prepackedDbFile = context.getDatabasePath(prepackedName)
                // Fails before anything is written when the zip path has no parent directory.
                val parentPath = incompleteDbFile.parentFile?.path ?: return false
                // The unzip folder sits next to the database files, e.g. the databases directory
                // plus "/Parking".
                val folder = StringBuilder(parentPath).append('/').append(olderDbName).toString()
                val directory = File(folder)
                var availableDbFile = prepackedDbFile
                var size: Float? = null
                var isSuccessful = false
                try {
                    // The whole body is saved to the zip file first and only then unpacked.
                    FileOutputStream(incompleteDbFile).use { inputStream.copyTo(it, 65536) }
                    // Size is kept in kilobytes as a Float, so 2048 bytes becomes 2.0.
                    size = if (helper.fileExists(context.getDatabasePath(zipDbName))) context.getDatabasePath(zipDbName).length() / 1024f else null
                    // The folder is emptied first so patch files left by an earlier run are not
                    // applied again.
                    deleteRecursively(directory)
                    directory.mkdirs()
                    unzip(incompleteDbFile, folder)
                    helper.deleteFileIfExists(incompleteDbFile)
                    // Patches are applied in order of file name compared as plain strings, and an
                    // empty archive counts as failure.
                    val patchFiles = directory.listFiles()?.sortedBy { it.name } ?: emptyList()
                    if (patchFiles.isEmpty()) {
                        return false
                    }
                    // Each patch reads from availableDbFile, which starts as the prepacked base,
                    // and writes a fresh temp file in the cache directory; that output becomes the
                    // input of the next patch.
                    for (patchFile in patchFiles) {
                        val buildDbFile = File.createTempFile("patched_", Contract.LEAF_DATABASE_SUFFIX, context.cacheDir)

                        // patch old db file
                        FileInputStream(patchFile).use { patchStream ->
                            FileOutputStream(buildDbFile).use { outputStream ->
                                val tempDir = File(System.getProperty("java.io.tmpdir"))
                                if (!tempDir.exists()) {
                                    tempDir.mkdirs()
                                }
                                // working file for the patcher, removed right after patching
                                val tempFile = File.createTempFile("gfbfv1", "old", tempDir)
                                try {
                                    je.a(availableDbFile, tempFile, patchStream, outputStream)
                                } finally {
                                    tempFile.delete()
                                }
                            }
                        }

                        // the patch file name may carry the expected checksum of the patched database
                        val buildName = patchVersionFromName(patchFile)

                        if (!TextUtils.isEmpty(buildName)) {
                            val checksum = crc32Hex(buildDbFile)
                            if (buildName != checksum) {
                                // delete the faulty patched file
                                buildDbFile.delete()
                                isSuccessful = false
                                break
                            }
                        }

                        // try to delete old file if not prepacked DB
                        if (availableDbFile != prepackedDbFile && availableDbFile.exists()) {
                            availableDbFile.delete()
                        }
                        availableDbFile = buildDbFile
                        // After the loop this flag reflects only whether the chain reached its end
                        // without a checksum mismatch.
                        isSuccessful = true
                    }
                    // The final result is copied, not moved, into the incomplete name in the
                    // databases directory and is renamed to newerDbName below.
                    if (isSuccessful) {
                        FileInputStream(availableDbFile).use { patchedStream ->
                            FileOutputStream(context.getDatabasePath(incompleteName)).use { outputStream ->
                                patchedStream.copyTo(outputStream, 65536)
                            }
                        }
                    }
                } catch (e: IOException) {
                    AppLogger.log.d(e)
                    isSuccessful = false
                } finally {
                    // Runs on success too: the unzip folder and the last temp file are removed
                    // once their content has been copied.
                    deleteRecursively(directory)
                    if (availableDbFile != prepackedDbFile && availableDbFile.exists()) availableDbFile.delete()
                }
                // Age of the base against the server time, used only in the failure report.
                val oldFileModificationAge = daysSinceFileModified(context, prepackedName, ServerClock.getInstance().now().time)
                return if (isSuccessful) {
                    AppLogger.log.d("Patch response body processed")
                    // The download size in kilobytes is stored under folderName in the map, which
                    // is saved back to preferences as JSON.
                    val updatedAutoPatchSizeMap = AppPreferences.getInstance().offlineDbAutoUpdateSizeMap
                    updatedAutoPatchSizeMap[folderName] = size
                    AppPreferences.getInstance().editor.putString("offline_db_auto_update_size_map", AppPreferences.getGson().toJson(updatedAutoPatchSizeMap)).apply()

                    // delete file with old dates
                    helper.deleteFileIfExists(context.getDatabasePath(newerDbName))

                    // rename temp to newer
                    helper.renameDatabase(context, incompleteName, newerDbName)
                    true
                } else {
                    // All staging names are removed, so applyNewerFile finds nothing to swap; a
                    // file staged earlier under newerDbName is removed as well.
                    helper.deleteFileIfExists(context.getDatabasePath(newerDbName))
                    helper.deleteFileIfExists(context.getDatabasePath(zipDbName))
                    helper.deleteFileIfExists(context.getDatabasePath(incompleteName))
                    helper.deleteFileIfExists(context.getDatabasePath(patchedName))
                    if ("Parking" == folderName) {
                        AnalyticsLogger.instance.logDataSourceUpdate(false, oldFileModificationAge, size)
                    }
                    false
                }
            } else {
                // Whole-file mode streams the body to the incomplete file in 1024-byte chunks.
                val inputStream: InputStream = responseBody!!.byteStream()
                val incompleteDbFile = ByteArray(BUFFER_SIZE_BIG)
                var outputStream: FileOutputStream? = null
                try {
                    outputStream = FileOutputStream(context.getDatabasePath(incompleteName))
                    var length: Int
                    var isSqlite: String? = null
                    var dbOk = true
                    while (inputStream.read(incompleteDbFile).also { length = it } != -1) {
                        // Only the first read is checked: the buffer is decoded as UTF-8 and must
                        // contain "SQLite format 3", the header text every SQLite database file
                        // begins with.
                        if (isSqlite == null) {
                            isSqlite = String(incompleteDbFile, Charsets.UTF_8)
                            if (!isSqlite.contains("SQLite format 3")) {
                                // Stops before any byte is written, and the incomplete file is
                                // then deleted below.
                                dbOk = false
                                break
                            }
                        }
                        outputStream.write(incompleteDbFile, 0, length)
                    }
                    inputStream.close()
                    outputStream.close()
                    return if (dbOk) {
                        AppLogger.log.d("Response body processed")
                        val newDbFile = context.getDatabasePath(newerDbName)
                        val tempDbFile = context.getDatabasePath(incompleteName)

                        // update cache size
                        val incompleteDbSize = if (helper.fileExists(tempDbFile)) tempDbFile.length() / 1024f else null

                        // delete file with old dates
                        helper.deleteFileIfExists(newDbFile)

                        // rename temp to newer
                        helper.renameDatabase(context, incompleteName, newerDbName)

                        // save map
                        val updatedAutoPatchSizeMap = AppPreferences.getInstance().offlineDbAutoUpdateSizeMap
                        updatedAutoPatchSizeMap[folderName] = incompleteDbSize
                        AppPreferences.getInstance().editor.putString("offline_db_auto_update_size_map", AppPreferences.getGson().toJson(updatedAutoPatchSizeMap)).apply()
                        true
                    } else {
                        helper.deleteFileIfExists(context.getDatabasePath(incompleteName))
                        false
                    }
                } catch (e: IOException) {
                    // On a read or write error both streams are closed without throwing and the
                    // method returns false at the end.
                    AppLogger.log.d(e)
                    closeQuietly(outputStream)
                    closeQuietly(inputStream)
                }
                return false
            }
        }

        /**
         * Closes a possibly null stream and logs an IOException instead of propagating it, so
         * cleanup in a catch block cannot throw.
         */
        private fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                AppLogger.log.d(e)
            }
        }

        /**
         * An empty destination makes this a no-op; every entry is written as a plain file under
         * the destination folder.
         */
        private fun unzip(zipFile: File, destinationFolder: String) {
            if (TextUtils.isEmpty(destinationFolder)) return
            val destinationDir = File(destinationFolder)
            // The trailing separator stops a sibling such as ".../Parking2" from passing the
            // prefix test meant for ".../Parking".
            val destinationPath = destinationDir.canonicalPath + File.separator
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile.absolutePath))).use { zipStream ->
                while (true) {
                    val entry = zipStream.nextEntry ?: break
                    val outFile = File(destinationDir, entry.name)
                    // An entry like "../x" resolves outside the folder and raises IOException,
                    // which processPatchBody catches and treats as a failed download.
                    if (!outFile.canonicalPath.startsWith(destinationPath)) {
                        throw IOException("Zip entry outside of target folder: " + entry.name)
                    }
                    FileOutputStream(outFile).use { zipStream.copyTo(it, 65536) }
                    zipStream.closeEntry()
                }
            }
        }

        /**
         * Return an existing database instance or create a new one.
         * @param context Application context.
         * @param dbInstance Instance of the offline database.
         * @param dbName Name of the database.
         * @return Database instance.
         */
        fun <D : RoomDatabase> getOrBuildDatabase(
            context: Context,
            dbInstance: OfflineRoomDatabase?,
            instanceType: Class<D>,
            dbName: String,
            dbFileName: String?,
            schemaCallback: SchemaCallback,
            vararg migrations: Migration
        ): D? {
            // A given instance is cast without a check and returned unchanged; a new one is built
            // only when dbInstance is null.
            @Suppress("UNCHECKED_CAST")
            var database: D? = dbInstance as D?
            val lock = dbLocks.computeIfAbsent(dbName) { ReentrantLock() }
            lock.lock()
            val instanceNull = dbInstance == null
            try {
                // Every call is logged, including those that return the existing instance.
                logDatabaseEvent(context, dbFileName, "_reInit", String.format("instance null: %b", instanceNull))
                if (dbInstance == null) {
                    // create a builder from the Database class
                    val builder = Room.databaseBuilder(context.applicationContext, instanceType, dbName + Contract.LEAF_DATABASE_SUFFIX)
                    builder.addMigrations(*migrations)
                    val prepackedDbFile = context.getDatabasePath(dbName + Contract.DATABASE_PREPACKED_SUFFIX)
                    // The prepacked base must exist before createFromFile, so it is copied from
                    // assets when missing.
                    if (!prepackedDbFile.exists()) copyAssetToFiles(context, "databases/" + dbName + Contract.DATABASE_PREPACKED_SUFFIX)
                    // The callback gets dbFileName, or dbName when it is null.
                    builder.addCallback(PrepackedDatabaseCallback(context, dbFileName ?: dbName, schemaCallback))
                    // Room copies this file into the working .sqlite only when the working file
                    // does not exist yet, which is why applyNewerFile deletes the working file
                    // after staging a new base.
                    builder.createFromFile(prepackedDbFile)

                    // populate the variable with the database
                    database = builder.build()
                }
            } finally {
                lock.unlock()
            }
            // The new instance is returned but not stored here, so the caller must keep it.
            return database
        }

        /**
         * Revert the old packed database as a new database.
         * @param context Application context.
         * @param oldOfflineDb Instance of the old offline database to be reverted.
         * @param dbName Name of the database.
         */
        fun revertToOldFile(context: Context, oldOfflineDb: OfflineRoomDatabase?, dbName: String,
                            updateCallback: OfflineUpdateCallback) {
            val lock = dbLocks.computeIfAbsent(dbName) { ReentrantLock() }
            lock.lock()
            try {
                // The instance is closed before its base file is renamed.
                helper.closeDatabase(oldOfflineDb, true, updateCallback)

                // move the old database back in place of the prepacked one
                AppLogger.log.d("%s: revertToOldFile", dbName)
                // The .old backup is renamed back to the prepacked name and onReverted runs only
                // when that rename reports success; the working .sqlite is not touched here.
                if (helper.renameDatabase(context, dbName + Contract.DATABASE_OLD_SUFFIX, dbName + Contract.DATABASE_PREPACKED_SUFFIX)) {
                    updateCallback.onReverted()
                    AppLogger.log.d("Reverted to old database: %s", Arrays.toString(context.databaseList()))
                }
            } finally {
                lock.unlock()
            }
        }

        /**
         * Marks patch files inside the downloaded archive, e.g. "Parking-1A2B3C4D.patch".
         */
        const val SUFFIX_REPLACE = ".patch"
        fun patchVersionFromName(db: File): String? {
            val name = db.name
            return if (name.contains("-")) db.name.substring(name.indexOf("-") + 1, name.indexOf(SUFFIX_REPLACE)) else null
        }

        /**
         * Cuts the name at the first "-" and then at ".patch": "Parking-1A2B3C4D.patch" gives
         * "Parking", "Stops.patch" gives "Stops", and "x" stays "x".
         */
        fun baseNameOf(db: File): String? {
            var baseName = db.name
            if (baseName.contains("-")) {
                baseName = baseName.substring(0, baseName.indexOf("-"))
            }
            if (baseName.contains(SUFFIX_REPLACE)) baseName = baseName.substring(0, baseName.indexOf(SUFFIX_REPLACE))
            return baseName
        }

        /**
         * The empty loop only drives reads, since CheckedInputStream updates the CRC32 as bytes
         * pass; the value is formatted as 8 uppercase hex digits padded with zeros, so 0x1A2B
         * becomes "00001A2B", and null is returned on an IOException.
         */
        fun crc32Hex(file: File): String? {
            val cksumChecker = CRC32()
            var cis: CheckedInputStream? = null
            try {
                cis = CheckedInputStream(FileInputStream(file), cksumChecker)
                val buffer = ByteArray(BUFFER_SIZE_SMALL)
                //noinspection StatementWithEmptyBody
                while (cis.read(buffer) > 0) {
                    // do nothing
                }
                return String.format(Locale.US, "%08X", cksumChecker.value)
            } catch (e: IOException) {
                AppLogger.log.d(e)
            } finally {
                try {
                    cis?.close()
                } catch (e: IOException) {
                    AppLogger.log.d(e)
                }
            }
            return null
        }


        /**
         * These four helpers differ only in the tag suffix and report the lock counts at the
         * moment of the call.
         */
        fun logWriteLock(context: Context, dbFileName: String?, lock: ReentrantReadWriteLock) {
            logDatabaseEvent(context, dbFileName, "_lock_w", lockState(lock))
        }

        fun logReadLock(context: Context, dbFileName: String?, lock: ReentrantReadWriteLock) {
            logDatabaseEvent(context, dbFileName, "_lock_r", lockState(lock))
        }

        fun logWriteUnlock(context: Context, dbFileName: String?, lock: ReentrantReadWriteLock) {
            logDatabaseEvent(context, dbFileName, "_unlock_w", lockState(lock))
        }

        fun logReadUnlock(context: Context, dbFileName: String?, lock: ReentrantReadWriteLock) {
            logDatabaseEvent(context, dbFileName, "_unlock_r", lockState(lock))
        }

        private fun lockState(lock: ReentrantReadWriteLock): String {
            // readLockCount counts read holds across all threads, while writeHoldCount counts only
            // the calling thread's write holds.
            return String.format(Locale.getDefault(), "read holds: %d, write holds: %d", lock.readLockCount, lock.writeHoldCount)
        }

        /**
         * Builds a message with the current time, the database files whose names contain "sqlite",
         * the thread name and optional extra info, tagged as name plus suffix, e.g.
         * "Parking_deleted: ..."; a null name yields "null_deleted".
         */
        fun logDatabaseEvent(context: Context, dbFileName: String?, tagSuffix: String, additionalInfo: String?) {
            val databaseList = StringBuilder()
            val message = StringBuilder()
            for (dbFile in context.databaseList()) {
                if (dbFile.contains("sqlite")) {
                    databaseList.append(dbFile).append(", ")
                }
            }
            message.append(formatDate(Date(), "HH:mm:ss:SSS dd.MM.yyyy", "?"))
            message.append(", files: ")
            message.append(databaseList)
            message.append("thread name: ").append(Thread.currentThread().name)
            if (!TextUtils.isEmpty(additionalInfo)) {
                //noinspection StringConcatenationMissingWhitespace
                message.append("\n").append(", additionalInfo: ").append(additionalInfo)
            }
            AnalyticsLogger.logCrashlyticsMessage(String.format("%s%s: %s", dbFileName, tagSuffix, message))
        }
    }

    //region Migrations
    class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
        /**
         * Runs updateTables002 first, then the Schema lists in order: dropped indexes, collations,
         * then new indexes and views; with the lists empty it executes no SQL.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            updateTables002(database)
            for (sql in Schema.selectDropIndicies) {
                database.execSQL(sql)
            }

            for (sql in Schema.selectAddCollations) {
                database.execSQL(sql)
            }

            for (sql in Schema.selectCreateIndiciesAndViews) {
                database.execSQL(sql)
            }
        }
    }

    /* The version 1 layout of the offline files is not known here: the files that ship and download are at version 2 */
    object Schema {
        val selectDropIndicies = emptyList<String>()
        val selectAddCollations = emptyList<String>()
        val selectCreateIndiciesAndViews = emptyList<String>()
    }

    companion object {
        @JvmField
        val MIGRATION_1_2 = Migration1To2(1, 2)

        fun updateTables002(database: SupportSQLiteDatabase) {
        }

        @JvmField
        val dbLocks = ConcurrentHashMap<String, ReentrantLock>()
    }
    //endregion
}
