/*
 * Keeps one Room database for announcements in the file Announcements.sqlite. getInstance builds
 * it lazily and probes it with canOpenDatabase. If the probe fails, the file is closed, deleted
 * and built again, so the stored announcements are dropped instead of an open error reaching the
 * caller. Every static method locks on the class, so instance is only replaced under that lock.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import androidx.sqlite.SQLiteConnection;

import unnamed.AbstractConnectionQuery;
import unnamed.AppLogger;

public abstract class AnnouncementsDatabase extends RoomDatabase {
    /**
     * Null until createDatabase runs, and set back to null by closeAndDeleteDatabase.
     */
    public static AnnouncementsDatabase instance;

    public abstract AbstractConnectionQuery announcementDao();

    // Called by the open delegate, which lives outside this class, on each open
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    /**
     * The rebuilt database after a failed probe is not probed a second time. It is returned as it
     * is.
     */
    public static synchronized AnnouncementsDatabase getInstance(Context context) {
        if (AnnouncementsDatabase.instance == null) {
            AnnouncementsDatabase.createDatabase(context);
            if (!canOpenDatabase()) {
                AnnouncementsDatabase.closeAndDeleteDatabase(context);
                AnnouncementsDatabase.createDatabase(context);
            }
        }

        return AnnouncementsDatabase.instance;
    }

    /**
     * Does nothing if an instance already exists. The application context is used so the singleton
     * does not hold on to a short-lived context.
     */
    public static synchronized void createDatabase(Context context) {
        if (AnnouncementsDatabase.instance == null) {
            AnnouncementsDatabase.instance = (AnnouncementsDatabase) Room.databaseBuilder(
                            context.getApplicationContext(),
                            AnnouncementsDatabase.class, "Announcements.sqlite")
                    .build();
        }
    }

    public static synchronized void closeAndDeleteDatabase(Context context) {
        if (AnnouncementsDatabase.instance != null) {
            AnnouncementsDatabase.instance.close();
            AnnouncementsDatabase.instance = null;
        }
        // The file is deleted even when no instance was open.
        context.deleteDatabase("Announcements.sqlite");
    }

    // Explicitly tests whether the database can really be opened.
    public static boolean canOpenDatabase() {
        synchronized (AnnouncementsDatabase.class) {
            if (AnnouncementsDatabase.instance != null) {
                try {
                    if (!AnnouncementsDatabase.instance.isOpen()) {
                        // Room opens the file lazily, and asking for a writable database forces
                        // that open. A SQLiteException then counts as unusable. The method also
                        // returns false when there is no instance at all.
                        AnnouncementsDatabase.instance.getOpenHelper().getWritableDatabase();
                    }
                    return true;
                } catch (SQLiteException exception) {
                    AppLogger.logger.warn("Password changed, delete will proceed...");
                    return false;
                }
            }
            return false;
        }
    }
}
