/*
 * Holds time keys in a Room database opened under the names Passes and passes_db through the
 * synchronized getInstance. Its single migration, 1→2, renames the passKey table to timeKey.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.migration.Migration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;

import unnamed.TimeKeyDao;

public abstract class TimeKeysDatabase extends SecureRoomDatabase {

    public static TimeKeysDatabase instance = null;

    public static synchronized TimeKeysDatabase getInstance(Context context) {
        instance = (TimeKeysDatabase) openDatabase(context, instance, TimeKeysDatabase.class, "Passes", "passes_db", migration1To2);
        return instance;
    }

    public abstract TimeKeyDao getTimeKeyDao();

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Only the table name changes; every row and column is kept.
            database.execSQL("ALTER TABLE passKey RENAME TO timeKey");
        }
    };

}
