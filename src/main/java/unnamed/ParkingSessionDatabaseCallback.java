package unnamed;

import cz.pelvedex.praguepublictransport.database.ParkingTowerSessionDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and validates the parking_tower_sessions table for schema version 1.
 */
public final class ParkingSessionDatabaseCallback extends OpenHelperDelegate {
  public final ParkingTowerSessionDatabase_Impl database;

  public ParkingSessionDatabaseCallback(ParkingTowerSessionDatabase_Impl database) {
    // The first hash must stay identical to the identity_hash inserted into room_master_table in
    // createAllTables.
    super(1, "a9a17f95c80841048842df5d914fe254", "faa77f5ba3724de2f6b1d2e84cb9e86b");
    this.database = database;
  }

  @Override
  public final void createAllTables(DatabaseConnection _db) {
    // The column types and NOT NULL flags here must agree with onValidateSchema, or validation
    // fails even on a freshly created database.
    ObjectUtils2.execSQL(_db, "CREATE TABLE IF NOT EXISTS `parking_tower_sessions` (`ticketGUID` TEXT NOT NULL, `paymentId` TEXT, `parkingTowerID` INTEGER NOT NULL, `parkingTowerName` TEXT, `priceTotal` REAL NOT NULL, `paymentStatus` TEXT, `paymentDate` TEXT, `parkingFrom` TEXT, `dateCreated` TEXT, `parkingTo` TEXT, `terminateAt` TEXT, `maskedCln` TEXT, `expiration` TEXT, `gateParkingID` INTEGER NOT NULL, `gateParkingName` TEXT, `licensePlate` TEXT, PRIMARY KEY(`ticketGUID`))");
    ObjectUtils2.execSQL(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The fixed id makes INSERT OR REPLACE overwrite a single row, so only the current identity
    // hash is ever kept.
    ObjectUtils2.execSQL(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9a17f95c80841048842df5d914fe254')");
  }

  @Override
  public final void dropAllTables(DatabaseConnection _db) {
    // Only the data table is dropped; room_master_table is left in place.
    ObjectUtils2.execSQL(_db, "DROP TABLE IF EXISTS `parking_tower_sessions`");
  }

  @Override
  public final void onCreate(DatabaseConnection _db) {
  }

  @Override
  public final void onOpen(DatabaseConnection _db) {
    // This runs on every open, not only after the tables are created.
    database.initInvalidationTracker(_db);
  }

  @Override
  public final void onPostMigrate(DatabaseConnection _db) {
  }

  @Override
  public final void onPreMigrate(DatabaseConnection _db) {
    DatabaseUtils.dropFtsSyncTriggers(_db);
  }

  @Override
  public final ValidationResult onValidateSchema(DatabaseConnection _db) {
    // Capacity 16, one slot per column.
    final HashMap<String, TableSchema.Column> _columnsParkingTowerSessions = new HashMap<>(16);
    // A primary key position of 1 marks ticketGUID as the only key column; every other column uses
    // 0.
    _columnsParkingTowerSessions.put("ticketGUID", new TableSchema.Column("ticketGUID", "TEXT", true, 1, null, 1));
    _columnsParkingTowerSessions.put("paymentId", new TableSchema.Column("paymentId", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingTowerID", new TableSchema.Column("parkingTowerID", "INTEGER", true, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingTowerName", new TableSchema.Column("parkingTowerName", "TEXT", false, 0, null, 1));
    // notNull is true exactly for the NOT NULL columns of the CREATE statement: ticketGUID,
    // parkingTowerID, priceTotal and gateParkingID.
    _columnsParkingTowerSessions.put("priceTotal", new TableSchema.Column("priceTotal", "REAL", true, 0, null, 1));
    _columnsParkingTowerSessions.put("paymentStatus", new TableSchema.Column("paymentStatus", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("paymentDate", new TableSchema.Column("paymentDate", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingFrom", new TableSchema.Column("parkingFrom", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("dateCreated", new TableSchema.Column("dateCreated", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("parkingTo", new TableSchema.Column("parkingTo", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("terminateAt", new TableSchema.Column("terminateAt", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("maskedCln", new TableSchema.Column("maskedCln", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("expiration", new TableSchema.Column("expiration", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("gateParkingID", new TableSchema.Column("gateParkingID", "INTEGER", true, 0, null, 1));
    _columnsParkingTowerSessions.put("gateParkingName", new TableSchema.Column("gateParkingName", "TEXT", false, 0, null, 1));
    _columnsParkingTowerSessions.put("licensePlate", new TableSchema.Column("licensePlate", "TEXT", false, 0, null, 1));
    // No foreign keys or indices are declared, so the existing table must have none either for
    // equals to hold.
    final HashSet _foreignKeysParkingTowerSessions = new HashSet<>(0);
    final HashSet _indicesParkingTowerSessions = new HashSet<>(0);
    final TableSchema _infoParkingTowerSessions = new TableSchema("parking_tower_sessions", _columnsParkingTowerSessions, _foreignKeysParkingTowerSessions, _indicesParkingTowerSessions);
    final TableSchema _existingParkingTowerSessions = TableSchema.Companion.read(_db, "parking_tower_sessions");
    // A mismatch in any column, key or index fails validation, and the message lists the expected
    // schema next to the one found.
    if (! _infoParkingTowerSessions.equals(_existingParkingTowerSessions)) {
      return new ValidationResult(false, MessageBuilder.build("parking_tower_sessions(cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession).\n"
              + " Expected:\n", _infoParkingTowerSessions, "\n"
              + " Found:\n", _existingParkingTowerSessions));
    }
    return new ValidationResult(true, null);
  }
}
