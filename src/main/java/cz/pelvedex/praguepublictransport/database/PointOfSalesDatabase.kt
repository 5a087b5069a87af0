/*
 * Keeps one process-wide Room database of points of sale, services, service groups and
 * translations, backed by an offline file that can be replaced by a downloaded or bundled copy.
 * getInstance opens it through create on first use; on later calls it first lets OfflineDbFiles
 * switch to a newer file. refresh hands a downloaded body to OfflineDbFiles, and attachActivity
 * copies the packaged asset. All of these helpers call back through one callback object, which
 * reopens the database with create, clears the cached instance on close and stores update times in
 * preferences. A read/write lock, taken through the lock/unlock pairs, is kept apart from the
 * companion monitor, and PointOfSalesSchema supplies the tables, column lists and indexes.
 */
package cz.pelvedex.praguepublictransport.database

import androidx.room.RoomDatabase

import android.content.Context
import cz.pelvedex.praguepublictransport.activities.MainActivity
import cz.pelvedex.praguepublictransport.database.base.CustomRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles.OfflineUpdateCallback
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.util.concurrent.locks.ReentrantReadWriteLock
import okhttp3.ResponseBody
import unnamed.AppPreferences
import unnamed.AppLogger
import unnamed.PointOfSaleRepository
import unnamed.ServiceRepository
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class PointOfSalesDatabase : OfflineRoomDatabase() {

	abstract fun getPointOfSaleDao(): PointOfSaleRepository
	abstract fun getServiceDao(): ServiceRepository

	/**
	 * The cached instance is assigned only by create and cleared only by the callback's onClose.
	 * It is volatile so that code reading it outside the companion monitor sees the latest value.
	 */
	companion object {

		//SINGLETON
		@Volatile
		private var instance: PointOfSalesDatabase? = null

		@JvmStatic
		@Synchronized
		fun delete(context: CustomApplication) {
			// Deletion is keyed by schemaName, not by dbFileName.
			CustomRoomDatabase.helper.deleteDatabaseFiles(context, schemaName)
		}

		@JvmStatic
		@Synchronized
		fun getInstance(context: Context): PointOfSalesDatabase {
			// When nothing is open yet, no newer-file check runs and the database is simply built.
			if (instance != null) {
				OfflineDbFiles.applyNewerFile(context, instance, schemaName, callback)
				// the open instance may have been dropped while switching files
				if (instance == null) create(context)
			} else create(context)

			// Both branches leave a non-null instance, because create already fails on its own
			// `!!` if getOrBuildDatabase returned null.
			return instance!!
		}

		@JvmStatic
		@Synchronized
		fun refresh(context: Context, response: ResponseBody, saveTempFile: Boolean): Boolean =
				OfflineDbFiles.processResponseBody(context, response, schemaName, saveTempFile, callback)

		@JvmStatic
		@Synchronized
		fun attachActivity(activity: MainActivity) {
			// The cached instance is passed even when it is still null, for example before any
			// getInstance call.
			OfflineDbFiles.copyPrepackedFromAssets(activity, instance, schemaName, callback)
		}

		@JvmStatic
		fun lockWrite() {
			AppLogger.logger.log("lockWrite")
			OfflineDbFiles.logWriteLock(CustomApplication.instance.applicationContext, dbFileName, lock)
			writeLock.lock()
		}

		@JvmStatic
		fun unlockWrite() {
			// This must run on the thread that called lockWrite, because the write lock of a
			// ReentrantReadWriteLock throws IllegalMonitorStateException when another thread
			// releases it.
			OfflineDbFiles.logWriteUnlock(CustomApplication.instance.applicationContext, dbFileName, lock)
			AppLogger.logger.log("unlockWrite")
			writeLock.unlock()
		}


		//Offline update callback
		private val callback = object : OfflineUpdateCallback {
			override fun getLastUpdateTime(): Long = AppPreferences.instance.readLong("offline_db_points_last_update")

			override fun getDatabaseName(): String = dbFileName

			@Suppress("UNCHECKED_CAST")
			override fun <T : RoomDatabase> openDatabase(context: Context): T? = create(context) as T

			override fun onClose() {
				// Clearing the instance here is what makes getInstance rebuild after
				// applyNewerFile.
				instance = null
			}

			override fun onReverted() {
				val prefs = AppPreferences.instance
				// The saved "_old" time is passed as the first argument, the position
				// setLastUpdateTime uses for the new time. The same constant is used when a key is
				// missing.
				prefs.savePointsDbUpdateTimes(prefs.getLong("offline_db_points_last_update_old", 1788852771378L), 1788852771378L)
			}

			override fun onPatchFailed(context: Context) {
				// This takes the companion's monitor, the same one create's @Synchronized uses, so
				// the revert and a rebuild cannot interleave.
				synchronized(this@Companion) { OfflineDbFiles.revertToOldFile(context, instance, schemaName, this) }
			}

			override fun setLastUpdateTime(lastUpdated: Long) {
				val prefs = AppPreferences.instance
				// The time stored before this update is read first and passed as the second
				// argument alongside the new time.
				prefs.savePointsDbUpdateTimes(lastUpdated, prefs.getLong("offline_db_points_last_update", 1788852771378L))
			}
		}

		private const val dbFileName = "points_db"
		private const val schemaName = "PointOfSales"

		/**
		 * One lock backs both halves: reads may overlap, and a write excludes all reads and other
		 * writes. Each is reentrant for the holding thread.
		 */
		internal val lock = ReentrantReadWriteLock()
		internal val readLock = lock.readLock()
		internal val writeLock = lock.writeLock()

		@JvmStatic
		fun lockRead() {
			AppLogger.logger.log("lockRead")
			OfflineDbFiles.logReadLock(CustomApplication.instance.applicationContext, dbFileName, lock)
			readLock.lock()
		}

		@JvmStatic
		fun unlockRead() {
			OfflineDbFiles.logReadUnlock(CustomApplication.instance.applicationContext, dbFileName, lock)
			AppLogger.logger.log("unlockRead")
			readLock.unlock()
		}

		@Synchronized
		fun create(context: Context): PointOfSalesDatabase {
			// The current instance goes in together with a fresh schema callback, and whatever
			// comes back replaces the cached instance.
			instance = OfflineDbFiles.getOrBuildDatabase(
				context, instance, PointOfSalesDatabase::class.java, schemaName, dbFileName, PointOfSalesSchema())
			return instance!!
		}

		class PointOfSalesSchema : OfflineDbFiles.SchemaCallback {

			/**
			 * Each column list matches the column order of the CREATE TABLE statement for the same
			 * table in onCreateSchema. When a table changes, both must change together.
			 */
			override fun getTableSqlMap(): HashMap<String, String> {
				val map = HashMap<String, String>()
				map["point_of_sale"] = "id, remote_id, type, name, name_norm, address, opening_hours," +
						" services, pay_methods, lat, lon, url"
				map["service"] = "id, service_group_id, flag, name"
				map["service_group"] = "id, name, flag_sum"
				map["translation"] = "id, phrase, translation, lang"
				return map
			}

			override fun onCreateSchema(db: SupportSQLiteDatabase) {
				// Because of IF NOT EXISTS, running this on a file that already has the tables
				// does nothing.
				db.execSQL("CREATE TABLE IF NOT EXISTS `point_of_sale` (`id` INTEGER NOT NULL, `remote_id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `name_norm` TEXT NOT NULL, `address` TEXT NOT NULL, `opening_hours` TEXT NOT NULL, `services` INTEGER NOT NULL, `pay_methods` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))")
				db.execSQL("CREATE TABLE IF NOT EXISTS `service` (`id` INTEGER NOT NULL, `service_group_id` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
				db.execSQL("CREATE TABLE IF NOT EXISTS `service_group` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `flag_sum` INTEGER NOT NULL, PRIMARY KEY(`id`))")
				db.execSQL("CREATE TABLE IF NOT EXISTS `translation` (`id` INTEGER NOT NULL, `phrase` TEXT NOT NULL, `translation` TEXT NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`id`))")
			}

			override fun onOpenSchema(db: SupportSQLiteDatabase) {
				// The indexes are created here rather than with the tables, so a file that lacks
				// them gains them when this runs, and repeated runs are harmless.
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_point_of_sale_lat` ON `point_of_sale` (`lat`)")
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_point_of_sale_lon` ON `point_of_sale` (`lon`)")
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_point_of_sale_name_norm` ON `point_of_sale` (`name_norm`)")
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_translation_phrase` ON `translation` (`phrase`)")
			}
		}
	}
}
