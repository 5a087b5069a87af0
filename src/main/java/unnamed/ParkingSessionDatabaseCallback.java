/*
 * Tells Room how to create, drop, open and check the single parking_tower_sessions table at schema
 * version 1. createAllTables writes the table and the master row holding the identity hash. onOpen
 * starts the invalidation tracker. onPreMigrate removes the FTS sync triggers. onValidateSchema
 * compares the table found on disk with a TableInfo built from the same 16 columns.
 * createAllTables and onValidateSchema must change together, or opening the database fails
 * validation.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.ParkingTowerSessionDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ParkingSessionDatabaseCallback extends RoomOpenDelegate {
  public final ParkingTowerSessionDatabase_Impl database;

  public ParkingSessionDatabaseCallback(ParkingTowerSessionDatabase_Impl database) {
    // Version 1 and the two hashes are passed to Room; the first hash is also the value that
    // createAllTables writes into room_master_table.
    super(1, "a9a17f95c80841048842df5d914fe254", "fa133f7ad6c1c926047ed618658308c5");
    this.database = database;
  }

  @Override
  public final void createAllTables(SQLiteConnection _db) {
    // ticketGUID is the only primary key. Four columns are NOT NULL: ticketGUID, parkingTowerID,
    // priceTotal and gateParkingID. IF NOT EXISTS leaves an existing table untouched.
    SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `parking_tower_sessions` (`ticketGUID` TEXT NOT NULL, `paymentId` TEXT, `parkingTowerID` INTEGER NOT NULL, `parkingTowerName` TEXT, `priceTotal` REAL NOT NULL, `paymentStatus` TEXT, `paymentDate` TEXT, `parkingFrom` TEXT, `dateCreated` TEXT, `parkingTo` TEXT, `terminateAt` TEXT, `maskedCln` TEXT, `expiration` TEXT, `gateParkingID` INTEGER NOT NULL, `gateParkingName` TEXT, `licensePlate` TEXT, PRIMARY KEY(`ticketGUID`))");
    SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on a fixed id keeps a single master row, even when this runs more than
    // once.
    SQLite.execSQL(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9a17f95c80841048842df5d914fe254')");
  }

  @Override
  public final void dropAllTables(SQLiteConnection _db) {
    // Only the session table is dropped; room_master_table stays.
    SQLite.execSQL(_db, "DROP TABLE IF EXISTS `parking_tower_sessions`");
  }

  @Override
  public final void onCreate(SQLiteConnection _db) {
  }

  @Override
  public final void onOpen(SQLiteConnection _db) {
    database.initInvalidationTracker(_db);
  }

  @Override
  public final void onPostMigrate(SQLiteConnection _db) {
  }

  @Override
  public final void onPreMigrate(SQLiteConnection _db) {
    // Runs before any migration step, so leftover FTS triggers cannot fire while tables change.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @Override
  public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection _db) {
    // 16 entries, one for each column in the CREATE statement. A column's notNull flag is true
    // exactly where the statement says NOT NULL, and only ticketGUID has primary key position 1.
    final HashMap<String, TableInfo.Column> _columnsParkingTowerSessions = new HashMap<>(16);
    _columnsParkingTowerSessions.put("ticketGUID", new TableInfo.Column("ticketGUID", "TEXT", true, 1, null, 1));
    _columnsParkingTowerSessions.put("paymentId", new TableInfo.Column("paymentId", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingTowerID", new TableInfo.Column("parkingTowerID", "INTEGER", true, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingTowerName", new TableInfo.Column("parkingTowerName", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("priceTotal", new TableInfo.Column("priceTotal", "REAL", true, 0, null, 1));
    _columnsParkingTowerSessions.put("paymentStatus", new TableInfo.Column("paymentStatus", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("paymentDate", new TableInfo.Column("paymentDate", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingFrom", new TableInfo.Column("parkingFrom", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingTo", new TableInfo.Column("parkingTo", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("terminateAt", new TableInfo.Column("terminateAt", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("maskedCln", new TableInfo.Column("maskedCln", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("expiration", new TableInfo.Column("expiration", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("gateParkingID", new TableInfo.Column("gateParkingID", "INTEGER", true, 0, null, 1));
    _columnsParkingTowerSessions.put("gateParkingName", new TableInfo.Column("gateParkingName", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, 1));
    // Both sets are empty because the table declares no foreign keys and no indices; the on-disk
    // table must also have none to be equal.
    final HashSet _foreignKeysParkingTowerSessions = new HashSet<>(0);
    final HashSet _indicesParkingTowerSessions = new HashSet<>(0);
    final TableInfo _infoParkingTowerSessions = new TableInfo("parking_tower_sessions", _columnsParkingTowerSessions, _foreignKeysParkingTowerSessions, _indicesParkingTowerSessions);
    final TableInfo _existingParkingTowerSessions = TableInfo.Companion.read(_db, "parking_tower_sessions");
    // Any difference in a column's name, type, nullability or key position makes the result
    // invalid, and the message shows the expected and the found table info.
    if (! _infoParkingTowerSessions.equals(_existingParkingTowerSessions)) {
      return new RoomOpenDelegate.ValidationResult(false, MessageBuilder.concatParts("parking_tower_sessions(cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession).\n"
              + " Expected:\n", _infoParkingTowerSessions, "\n"
              + " Found:\n", _existingParkingTowerSessions));
    }
    return new RoomOpenDelegate.ValidationResult(true, null);
  }
}
