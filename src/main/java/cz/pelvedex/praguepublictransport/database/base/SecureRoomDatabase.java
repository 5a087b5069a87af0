package cz.pelvedex.praguepublictransport.database.base;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

import unnamed.AppIdProvider;

/**
 * Base for SQLCipher-encrypted Room databases. The native library must be loaded before any
 * database is opened, so every build goes through loadSqlCipherLibrary first.
 */
public abstract class SecureRoomDatabase extends CustomRoomDatabase {

    /**
     * Set only after System.loadLibrary returns, so a failed load leaves it false and the next
     * call tries again.
     */
    public static boolean libraryLoaded = false;

    /**
     * Returns the given database instance, or builds a new one when it is null.
     *
     * @param context context
     * @param db database instance
     * @param clazz database class
     * @param name database file name
     * @param passwordPrefix value passed to the integrity check
     * @param migrations database migrations
     * @return given instance or newly built instance
     */
    public static synchronized RoomDatabase openDatabase(Context context, SecureRoomDatabase db, Class clazz,
                                                     String name, String passwordPrefix, Migration... migrations) {
        RoomDatabase database = db;
        // A non-null instance is returned as is and is not checked again.
        if (database == null) {
            database = buildDatabase(context, clazz, name, migrations);

            // The rebuilt instance after deletion is returned without a second check.
            if (!checkIntegrity(database, passwordPrefix)) {
                // the built database can't be used, recreate it
                closeAndDeleteDatabase(context, database, name);

                database = buildDatabase(context, clazz, name, migrations);
            }
        }

        return database;
    }

    /**
     * Loads SQLCipher library - needed to open databases.
     */
    public static synchronized void loadSqlCipherLibrary() {
        // Synchronized, so the library is loaded at most once per process even when several
        // databases open at the same time.
        if (!libraryLoaded) {
            System.loadLibrary("sqlcipher");
            libraryLoaded = true;
        }
    }

    /**
     * Build database instance.
     *
     * @param context context
     * @param clazz database class
     * @param name database file name
     * @param migrations database migrations
     * @param <T> T extends RoomDatabase
     * @return RoomDatabase instance
     */
    public static synchronized <T extends RoomDatabase> T buildDatabase(
            Context context, Class<T> clazz, String name, Migration... migrations) {
        // load sql cipher library - needed to open databases
        loadSqlCipherLibrary();

        // The encryption key is the UTF-8 bytes of the app id. Files written with one key cannot
        // be opened with another.
        SupportOpenHelperFactory supportOpenHelperFactory = new SupportOpenHelperFactory(
                AppIdProvider.getAppId(context).getBytes(StandardCharsets.UTF_8));

        // The application context keeps the database from holding on to a shorter-lived context.
        // The file on disk is the given name plus ".sqlite".
        RoomDatabase.Builder builder = Room.databaseBuilder(
                context.getApplicationContext(), clazz, name.concat(".sqlite"));

        builder.openHelperFactory(supportOpenHelperFactory);
        builder.addMigrations(migrations);

        // The cast is unchecked, so clazz must be the class the builder actually builds.
        @SuppressWarnings("unchecked")
        final T db = (T) builder.build();

        return db;
    }
}
