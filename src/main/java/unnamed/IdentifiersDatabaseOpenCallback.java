/*
 * Room open delegate for the identifiers database, which it declares as schema version 3. It
 * creates and drops the identifier and pass tables, hooks the invalidation tracker on each open,
 * and checks that the stored schema matches what the code expects. Room calls createAllTables for
 * a new database and dropAllTables for a destructive rebuild. onValidateSchema compares each
 * expected table with the one read from the file and reports the first mismatch, giving both
 * descriptions.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class IdentifiersDatabaseOpenCallback extends RoomOpenDelegate {

    public final IdentifiersDatabase_Impl database;

    public IdentifiersDatabaseOpenCallback(IdentifiersDatabase_Impl database) {
        super(3, "", "");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {
        // IF NOT EXISTS makes each statement harmless on a database that already has the object.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `identifier` (`id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `isPersonalized` INTEGER NOT NULL, `validUntil` INTEGER, `cancelReason` TEXT, `cancelledAt` INTEGER, `deviceId` TEXT, `etd` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_identifier_id` ON `identifier` (`id`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_identifier_deviceId` ON `identifier` (`deviceId`)");
        // identifierId is a plain column with no FOREIGN KEY clause, so SQLite does not tie passes
        // to identifier rows.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `pass` (`id` INTEGER NOT NULL, `cptp` INTEGER NOT NULL, `type` TEXT, `validDuration` REAL NOT NULL, `validSince` INTEGER, `validUntil` INTEGER, `validZones` TEXT, `zoneActivationRequired` INTEGER NOT NULL, `isTransferable` INTEGER NOT NULL, `issuerName` TEXT, `hasInvoice` INTEGER NOT NULL, `identifierId` INTEGER NOT NULL, `cancelReason` TEXT, PRIMARY KEY(`id`))");
        // The master table records the schema identity hash that Room checks on later opens, to
        // detect a schema change made without a migration.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aab517a55dc1abe5549db58485eb2d35')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        // Only the two data tables are dropped; the master table stays.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `identifier`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `pass`");
    }

    @Override
    public final void onCreate(SQLiteConnection db) {
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        // Runs on every open so the database's invalidation tracker is set up on this connection
        // before queries observe the tables.
        database.initInvalidationTracker(db);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {

    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
        // Clears any full-text-search sync triggers left after a migration.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // Each expected Column gives its name, SQL type, not-null flag, primary-key position (1
        // for the key, 0 otherwise), a null default value and a creation source.
        final HashMap<String, TableInfo.Column> _columnsIdentifier = new HashMap<String, TableInfo.Column>(9);
        _columnsIdentifier.put("", new TableInfo.Column("", "INTEGER", true, 1, null, 1));
        _columnsIdentifier.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsIdentifier.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsIdentifier.put("isPersonalized", new TableInfo.Column("isPersonalized", "INTEGER", true, 0, null, 1));
        _columnsIdentifier.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", false, 0, null, 1));
        _columnsIdentifier.put("cancelReason", new TableInfo.Column("cancelReason", "TEXT", false, 0, null, 1));
        _columnsIdentifier.put("cancelledAt", new TableInfo.Column("cancelledAt", "INTEGER", false, 0, null, 1));
        _columnsIdentifier.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
        // The set returned here is used as the table's expected foreign keys.
        final HashSet _foreignKeysIdentifier = Assertions.putColumnAndNewSet(_columnsIdentifier, "", new TableInfo.Column("", "TEXT", false, 0, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesIdentifier = new HashSet<TableInfo.Index>(2);
        _indicesIdentifier.add(new TableInfo.Index("index_identifier_id", false, Arrays.asList(""), Arrays.asList("")));
        _indicesIdentifier.add(new TableInfo.Index("index_identifier_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("")));
        final TableInfo _infoIdentifier = new TableInfo("identifier", _columnsIdentifier, _foreignKeysIdentifier, _indicesIdentifier);
        // TableInfo.read describes the table as it exists in the file, and equals compares
        // columns, foreign keys and indices.
        final TableInfo _existingIdentifier = TableInfo.read(db, "identifier");
        if (!_infoIdentifier.equals(_existingIdentifier)) {
            // A mismatch ends validation at once with an invalid result that holds the expected
            // and found descriptions; the pass table is not checked.
            return new RoomOpenDelegate.ValidationResult(false, "identifier(cz.pelvedex.praguepublictransport.models.Identifier).\n Expected:\n" + _infoIdentifier + "\n Found:\n" + _existingIdentifier);
        }
        final HashMap<String, TableInfo.Column> _columnsPass = new HashMap<String, TableInfo.Column>(13);
        _columnsPass.put("", new TableInfo.Column("", "INTEGER", true, 1, null, 1));
        _columnsPass.put("", new TableInfo.Column("", "INTEGER", true, 0, null, 1));
        _columnsPass.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsPass.put("validDuration", new TableInfo.Column("validDuration", "REAL", true, 0, null, 1));
        _columnsPass.put("validSince", new TableInfo.Column("validSince", "INTEGER", false, 0, null, 1));
        _columnsPass.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", false, 0, null, 1));
        _columnsPass.put("validZones", new TableInfo.Column("validZones", "TEXT", false, 0, null, 1));
        _columnsPass.put("zoneActivationRequired", new TableInfo.Column("zoneActivationRequired", "INTEGER", true, 0, null, 1));
        _columnsPass.put("isTransferable", new TableInfo.Column("isTransferable", "INTEGER", true, 0, null, 1));
        _columnsPass.put("issuerName", new TableInfo.Column("issuerName", "TEXT", false, 0, null, 1));
        _columnsPass.put("hasInvoice", new TableInfo.Column("hasInvoice", "INTEGER", true, 0, null, 1));
        _columnsPass.put("identifierId", new TableInfo.Column("identifierId", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPass = Assertions.putColumnAndNewSet(_columnsPass, "cancelReason", new TableInfo.Column("cancelReason", "TEXT", false, 0, null, 1), 0);
        final HashSet<TableInfo.Index> _indicesPass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPass = new TableInfo("pass", _columnsPass, _foreignKeysPass, _indicesPass);
        final TableInfo _existingPass = TableInfo.read(db, "pass");
        if (!_infoPass.equals(_existingPass)) {
            return new RoomOpenDelegate.ValidationResult(false, "pass(cz.pelvedex.praguepublictransport.models.Pass).\n Expected:\n" + _infoPass + "\n Found:\n" + _existingPass);
        }
        // Both tables matched, so the schema is accepted with no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
