/*
 * Hands the database to the given action from onCreate, so a plain function can serve as this Room
 * callback.
 */
package unnamed

import androidx.room.RoomDatabase

import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseCallbackAdapter(
	val action: Action2
): RoomDatabase.RoomCallback() {
	override fun onCreate(database: SupportSQLiteDatabase) {
		action(database)
	}
}
