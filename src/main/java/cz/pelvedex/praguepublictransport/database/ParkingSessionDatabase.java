/*
 * Abstract parking-session database on SecureRoomDatabase, exposing one DAO and a single shared
 * instance reached through getInstance.
 */
package cz.pelvedex.praguepublictransport.database;

import android.content.Context;

import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;

import unnamed.ParkingSessionDao;

public abstract class ParkingSessionDatabase extends SecureRoomDatabase {

    public abstract ParkingSessionDao getParkingSessionDao();

    public static ParkingSessionDatabase instance;

    /**
     * Synchronized on the class so concurrent callers cannot interleave reading and replacing
     * instance. Each call hands the current instance to openDatabase and stores whatever comes
     * back.
     */
    public synchronized static ParkingSessionDatabase getInstance(Context context) {
        instance = (ParkingSessionDatabase) openDatabase(
                context,
                instance,
                ParkingSessionDatabase.class,
                "parking_db",
                "ParkingSession");

        return instance;
    }
}
