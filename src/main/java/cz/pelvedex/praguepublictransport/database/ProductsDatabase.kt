/*
 * Keeps one process-wide Room database of products, customer profiles and their translations,
 * backed by an offline file that can be replaced by a downloaded or bundled copy. getInstance
 * builds it through create on first use; on later calls it first lets OfflineDbFiles apply a newer
 * file and rebuilds if that closed the open instance. attachApp copies the packaged asset using
 * the application object, and refresh feeds a downloaded body into OfflineDbFiles. Each of these
 * passes the shared callback, which reopens through create, clears the cached instance, and
 * records update times under the products preference keys. The companion exposes only the write
 * half of its private read/write lock, and ProductsSchema supplies tables, foreign keys and
 * indexes.
 */
package cz.pelvedex.praguepublictransport.database

import androidx.room.RoomDatabase

import android.content.Context
import cz.pelvedex.praguepublictransport.database.base.CustomRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase.OfflineDbFiles.OfflineUpdateCallback
import cz.pelvedex.praguepublictransport.utils.CustomApplication
import java.util.concurrent.locks.ReentrantReadWriteLock
import okhttp3.ResponseBody
import unnamed.AppPreferences
import unnamed.AppLogger
import unnamed.CustomerProfileRepository
import unnamed.ProductDao
import unnamed.TranslationProvider
import unnamed.Checks2
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class ProductsDatabase : OfflineRoomDatabase() {

	abstract fun getProductDao(): CustomerProfileRepository
	abstract fun getTranslationDao(): ProductDao
	abstract fun getCustomerProfileDao(): TranslationProvider

	/**
	 * The instance is set only in create and cleared only in the callback's onClose.
	 */
	companion object {

		//SINGLETON
		@Volatile private var instance: ProductsDatabase? = null

		@JvmStatic
		@Synchronized
		fun delete(context: CustomApplication) {
			// Files are removed by schemaName ("Products"), not by dbFileName.
			CustomRoomDatabase.helper.deleteDatabaseFiles(context, schemaName)
		}

		@JvmStatic
		@Synchronized
		fun getInstance(context: Context): ProductsDatabase {
			if (instance != null) {
				// The callback's onClose may null the instance during this call, which the
				// following check handles.
				OfflineDbFiles.applyNewerFile(context, instance, schemaName, callback)
				// the open instance may have been dropped while switching files
				if (instance == null) create(context)
			} else create(context)

			// The value is non-null here, since create throws on its own `!!` rather than return
			// null.
			return instance!!
		}

		@JvmStatic
		@Synchronized
		fun attachApp(context: CustomApplication) {
			// This may run before any getInstance call, in which case the instance passed is null.
			OfflineDbFiles.copyPrepackedFromAssets(context, instance, schemaName, callback)
		}

		@JvmStatic
		@Synchronized
		fun refresh(context: Context, response: ResponseBody, saveTempFile: Boolean): Boolean =
				OfflineDbFiles.processResponseBody(context, response, schemaName, saveTempFile, callback)

		@JvmStatic
		fun lockWrite() {
			AppLogger.logger.log("lockWrite")
			OfflineDbFiles.logWriteLock(CustomApplication.instance.applicationContext, dbFileName, lock)
			writeLock.lock()
		}

		@JvmStatic
		fun unlockWrite() {
			// Call this from the thread that took the lock; the write lock rejects release by any
			// other thread.
			OfflineDbFiles.logWriteUnlock(CustomApplication.instance.applicationContext, dbFileName, lock)
			AppLogger.logger.log("unlockWrite")
			writeLock.unlock()
		}


		//Offline update callback
		private val callback = object : OfflineUpdateCallback {

			@Suppress("UNCHECKED_CAST")
			override fun <T : RoomDatabase> openDatabase(context: Context): T? = create(context) as T

			override fun getLastUpdateTime(): Long = AppPreferences.instance.readLong("offline_db_products_last_update")

			override fun onClose() {
				// Nulling the instance here is what forces getInstance to reopen after a file
				// switch.
				instance = null
			}

			override fun getDatabaseName(): String = dbFileName

			override fun onReverted() {
				val prefs = AppPreferences.instance
				// This restores the saved "_old" time into the first argument. The constant is
				// only the fallback for an absent key.
				prefs.saveProductsDbUpdateTimes(prefs.getLong("offline_db_products_last_update_old", 1788852771378L), 1788852771378L)
			}

			override fun onPatchFailed(context: Context) {
				// This locks the companion itself, the monitor create holds, so a revert cannot
				// run in the middle of a rebuild.
				synchronized(this@Companion) { OfflineDbFiles.revertToOldFile(context, instance, schemaName, this) }
			}

			override fun setLastUpdateTime(lastUpdated: Long) {
				val prefs = AppPreferences.instance
				// The previously stored time is read before saving and passed next to the new one.
				prefs.saveProductsDbUpdateTimes(lastUpdated, prefs.getLong("offline_db_products_last_update", 1788852771378L))
			}
		}

		private const val dbFileName = "products_db"
		private const val schemaName = "Products"

		/**
		 * The lock is private and only lockWrite/unlockWrite reach it, so readers outside this
		 * object cannot take the read half.
		 */
		private val lock = ReentrantReadWriteLock()
		private val readLock = lock.readLock()
		private val writeLock = lock.writeLock()


		@Synchronized
		fun create(context: Context): ProductsDatabase {
			// The result of getOrBuildDatabase, given the existing instance, becomes the new
			// cached instance.
			instance = OfflineDbFiles.getOrBuildDatabase(
					context, instance, ProductsDatabase::class.java, schemaName, dbFileName, ProductsSchema())
			return instance!!
		}

		class ProductsSchema : OfflineDbFiles.SchemaCallback {
			/**
			 * The column order in each list matches the matching CREATE TABLE, including nullable
			 * columns such as cptp and valid_zones. Keep them aligned when editing.
			 */
			override fun getTableSqlMap(): HashMap<String, String> {
				val map = HashMap<String, String>()
				map["product"] = "id, cptp, name, type, price, vat_rate, available_since, "+
						"available_until, valid_duration, valid_zones, excluded_zones, "+
						"valid_zone_count, zone_activation_required, excludes_trains, "+
						"excludes_stations, is_cap_able, pricing_type, duration_type, "+
						"excludes_districts"
				map["product_translation"] = "product_translation_id, product_id, lang, notice"
				map["customer_profile"] = "cp, pass_type, ticket_type_prague, ticket_type_region, "+
						"ticket_type_all, allow_manual_selection, excludes_trains, "+
						"manual_selection_order, excludes_trains_zones, cp_including_trains_zones, "+
						"includes_trains_zones, prepaid_zones"
				map["customer_profile_translation"] = "id, cp, lang, name, short_name"
				return map
			}

			override fun onCreateSchema(db: SupportSQLiteDatabase) {
				// The nullable columns (cptp, valid_zones, excluded_zones, valid_zone_count,
				// excludes_stations, excludes_districts) accept NULL. All other columns reject it.
				db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER NOT NULL, `cptp` INTEGER, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `price` REAL NOT NULL, `vat_rate` INTEGER NOT NULL, `available_since` TEXT NOT NULL, `available_until` TEXT NOT NULL, `valid_duration` INTEGER NOT NULL, `valid_zones` TEXT, `excluded_zones` TEXT, `valid_zone_count` INTEGER, `zone_activation_required` INTEGER NOT NULL, `excludes_trains` INTEGER NOT NULL, `excludes_stations` TEXT, `is_cap_able` INTEGER NOT NULL, `pricing_type` INTEGER NOT NULL, `duration_type` INTEGER NOT NULL, `excludes_districts` TEXT, PRIMARY KEY(`id`))")
				// product_id must refer to an existing product id when SQLite foreign key
				// enforcement is on. NO ACTION means deletes and updates are not cascaded.
				db.execSQL("CREATE TABLE IF NOT EXISTS `product_translation` (`product_translation_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `notice` TEXT NOT NULL, PRIMARY KEY(`product_translation_id`), FOREIGN KEY(`product_id`) REFERENCES `product`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
				db.execSQL("CREATE TABLE IF NOT EXISTS `customer_profile` (`cp` INTEGER NOT NULL, `pass_type` TEXT NOT NULL, `ticket_type_prague` TEXT, `ticket_type_region` TEXT, `ticket_type_all` TEXT, `allow_manual_selection` INTEGER NOT NULL, `excludes_trains` INTEGER NOT NULL, `manual_selection_order` INTEGER, `excludes_trains_zones` TEXT, `cp_including_trains_zones` TEXT, `includes_trains_zones` TEXT, `prepaid_zones` TEXT, PRIMARY KEY(`cp`))")
				// cp links each translation row to customer_profile.cp under the same NO ACTION
				// rules.
				db.execSQL("CREATE TABLE IF NOT EXISTS `customer_profile_translation` (`id` INTEGER NOT NULL, `cp` INTEGER NOT NULL, `lang` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`cp`) REFERENCES `customer_profile`(`cp`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
			}

			override fun onOpenSchema(db: SupportSQLiteDatabase) {
				// Every statement uses IF NOT EXISTS, so running this on each open only adds
				// indexes that are missing.
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_id` ON `product` (`id`)")
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_cptp` ON `product` (`cptp`)")
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_type` ON `product` (`type`)")
				db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_price` ON `product` (`price`)")
				// The remaining eight index statements are handed to Checks2.execAll in two
				// batches of four, together with the same db.
				Checks2.execAll(db, "CREATE INDEX IF NOT EXISTS `index_product_available_since` ON `product` (`available_since`)", "CREATE INDEX IF NOT EXISTS `index_product_available_until` ON `product` (`available_until`)", "CREATE INDEX IF NOT EXISTS `index_product_valid_duration` ON `product` (`valid_duration`)", "CREATE INDEX IF NOT EXISTS `index_product_translation_product_id` ON `product_translation` (`product_id`)")
				Checks2.execAll(db, "CREATE INDEX IF NOT EXISTS `index_product_translation_lang` ON `product_translation` (`lang`)", "CREATE INDEX IF NOT EXISTS `index_customer_profile_cp` ON `customer_profile` (`cp`)", "CREATE INDEX IF NOT EXISTS `index_customer_profile_translation_cp` ON `customer_profile_translation` (`cp`)", "CREATE INDEX IF NOT EXISTS `index_customer_profile_translation_lang` ON `customer_profile_translation` (`lang`)")
			}
		}
	}
}
