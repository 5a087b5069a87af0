/*
 * Room database that holds identifiers and passes, opened through SecureRoomDatabase.openDatabase.
 * That call receives the current instance, the names and both migrations. Migration 1 to 2 adds
 * columns. Migration 2 to 3 adds a column and an index, then rebuilds the pass table by copying it
 * into pass_new and renaming it.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.migration.Migration;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;

import unnamed.Checks2;
import unnamed.IdentifierDao;
import unnamed.PassDaoBase;

public abstract class IdentifiersDatabase extends SecureRoomDatabase {
    public static IdentifiersDatabase instance;

    public abstract IdentifierDao identifierDao();

    public abstract PassDaoBase passDao();

    public static synchronized IdentifiersDatabase getInstance(Context context) {
        // Each call hands the current instance to openDatabase and stores whatever it returns as
        // the new instance; the class lock serialises these calls.
        IdentifiersDatabase.instance = (IdentifiersDatabase) SecureRoomDatabase.openDatabase(context, IdentifiersDatabase.instance,
                IdentifiersDatabase.class, "Identifiers", "identifiers_db", migration1To2, migration2To3);
        return IdentifiersDatabase.instance;
    }

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Every ALTER TABLE adds one column to an existing table; no data is moved.
            Checks2.execAll(database,
                    "ALTER TABLE identifier ADD COLUMN deviceId TEXT",
                    "ALTER TABLE pass ADD COLUMN etd TEXT",
                    "ALTER TABLE pass ADD COLUMN passKeysTimestamp INTEGER NOT NULL",
                    "ALTER TABLE pass ADD COLUMN passKeys TEXT"
            );
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // The copy lists only the named columns. etd, passKeysTimestamp and passKeys, which
            // were added in version 2, are not part of the rebuilt pass table.
            Checks2.execAll(database,
                    "ALTER TABLE identifier ADD COLUMN etd TEXT",
                    "CREATE INDEX index_identifier_deviceId ON identifier (deviceId)",
                    "CREATE TABLE pass_new (id INTEGER NOT NULL, cptp INTEGER NOT NULL, type TEXT, validDuration REAL NOT NULL, validSince INTEGER, validUntil INTEGER, validZones TEXT, zoneActivationRequired INTEGER NOT NULL, isTransferable INTEGER NOT NULL, issuerName TEXT, hasInvoice INTEGER NOT NULL, identifierId INTEGER NOT NULL, cancelReason TEXT, PRIMARY KEY(id))",
                    "INSERT INTO pass_new (id, cptp, type, validDuration, validSince, validUntil, validZones, zoneActivationRequired, isTransferable, issuerName, hasInvoice, identifierId, cancelReason) SELECT id, cptp, type, validDuration, validSince, validUntil, validZones, zoneActivationRequired, isTransferable, issuerName, hasInvoice, identifierId, cancelReason FROM pass"
            );
            // The drop and rename must come after the copy above, otherwise the rows would be lost
            // before they reach pass_new.
            database.execSQL("DROP TABLE pass");
            database.execSQL("ALTER TABLE pass_new RENAME TO pass");
        }
    };
}
