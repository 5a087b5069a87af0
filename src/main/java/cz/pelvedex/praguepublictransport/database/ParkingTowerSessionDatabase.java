/*
 * Abstract tower-session database on SecureRoomDatabase that declares one DAO getter and a static
 * instance slot.
 */
package cz.pelvedex.praguepublictransport.database;

import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;

import unnamed.ParkingTowerSessionDao;

public abstract class ParkingTowerSessionDatabase extends SecureRoomDatabase {

    public abstract ParkingTowerSessionDao getParkingTowerSessionDao();

    public static ParkingTowerSessionDatabase instance;
}
