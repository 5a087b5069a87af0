/*
 * Room open delegate for a database holding the single table parkingSession at schema version 1.
 * Room calls these hooks as it creates, migrates, opens and validates the database. The columns in
 * the CREATE statement and in onValidateSchema must describe the same table, or validation fails
 * on open.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLite;

import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ParkingSessionDbCallback extends RoomOpenDelegate {
    public final ParkingSessionDatabase_Impl database;

    public ParkingSessionDbCallback(ParkingSessionDatabase_Impl database) {
        // The first hash must equal the one written to room_master_table in createAllTables, since
        // Room compares the stored hash with it.
        super(1, "10f65dfd23ee61f76f41425b1639ff1f", "1d437f073c0b8b4ed1dfd108887bcf47");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // requestId is the text primary key and price the only other NOT NULL column; the
        // payment_card_ prefixed columns keep card fields in the same row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `parkingSession` (`requestId` TEXT NOT NULL, `paymentId` TEXT, `place` TEXT, `price` REAL NOT NULL, `paidSessionLength` TEXT, `licensePlate` TEXT, `validSince` INTEGER, `validUntil` INTEGER, `parkingSessionStatus` TEXT, `payment_card_id` INTEGER, `payment_card_name` TEXT, `payment_card_paymentIdOriginal` TEXT, `payment_card_longMaskedCln` TEXT, `payment_card_maskedCln` TEXT, `payment_card_expiration` TEXT, PRIMARY KEY(`requestId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one master row, so running creation again overwrites the hash
        // instead of failing on the fixed id.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10f65dfd23ee61f76f41425b1639ff1f')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `parkingSession`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        // Starts Room's invalidation tracking on this connection, so observers of the table learn
        // of writes.
        this.database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        // Removes FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // Each Column gives name, type, not-null flag and primary key position: 1 for requestId, 0
        // for all others.
        HashMap<String, TableInfo.Column> _columns = new HashMap<>(15);
        _columns.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 1, null, 1));
        _columns.put("paymentId", new TableInfo.Column("paymentId", "TEXT", false, 0, null, 1));
        _columns.put("place", new TableInfo.Column("place", "TEXT", false, 0, null, 1));
        _columns.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columns.put("paidSessionLength", new TableInfo.Column("paidSessionLength", "TEXT", false, 0, null, 1));
        _columns.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, 1));
        _columns.put("validSince", new TableInfo.Column("validSince", "INTEGER", false, 0, null, 1));
        _columns.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", false, 0, null, 1));
        _columns.put("parkingSessionStatus", new TableInfo.Column("parkingSessionStatus", "TEXT", false, 0, null, 1));
        _columns.put("payment_card_id", new TableInfo.Column("payment_card_id", "INTEGER", false, 0, null, 1));
        _columns.put("payment_card_name", new TableInfo.Column("payment_card_name", "TEXT", false, 0, null, 1));
        _columns.put("payment_card_paymentIdOriginal", new TableInfo.Column("payment_card_paymentIdOriginal", "TEXT", false, 0, null, 1));
        _columns.put("payment_card_longMaskedCln", new TableInfo.Column("payment_card_longMaskedCln", "TEXT", false, 0, null, 1));
        _columns.put("payment_card_maskedCln", new TableInfo.Column("payment_card_maskedCln", "TEXT", false, 0, null, 1));
        _columns.put("payment_card_expiration", new TableInfo.Column("payment_card_expiration", "TEXT", false, 0, null, 1));
        // Empty foreign key and index sets mean the table on disk must also have none for the
        // comparison to match.
        HashSet _foreignKeys = new HashSet(0);
        HashSet _indices = new HashSet(0);
        TableInfo _infoExpected = new TableInfo("parkingSession", _columns, _foreignKeys, _indices);
        TableInfo _infoExisting = TableInfo.Companion.read(db, "parkingSession");
        // Any difference in columns, types, nullability or keys fails validation, with a message
        // showing the expected and found tables.
        if (!_infoExpected.equals(_infoExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, MessageBuilder.concatParts("parkingSession(cz.pelvedex.praguepublictransport.models.parking.ParkingSession).\n Expected:\n", _infoExpected, "\n Found:\n", _infoExisting));
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
