package unnamed;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class IdentifiersDatabaseOpenCallback extends OpenHelperDelegate {

    public final IdentifiersDatabase_Impl database;

    public IdentifiersDatabaseOpenCallback(IdentifiersDatabase_Impl database) {
        super(3, "", "");
        this.database = database;
    }

    @Override
    public final void createAllTables(DatabaseConnection db) {
        ObjectUtils2.executeStatement(db, "CREATE TABLE IF NOT EXISTS `identifier` (`id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `isPersonalized` INTEGER NOT NULL, `validUntil` INTEGER, `cancelReason` TEXT, `cancelledAt` INTEGER, `deviceId` TEXT, `etd` TEXT, PRIMARY KEY(`id`))");
        ObjectUtils2.executeStatement(db, "CREATE INDEX IF NOT EXISTS `index_identifier_id` ON `identifier` (`id`)");
        ObjectUtils2.executeStatement(db, "CREATE INDEX IF NOT EXISTS `index_identifier_deviceId` ON `identifier` (`deviceId`)");
        ObjectUtils2.executeStatement(db, "CREATE TABLE IF NOT EXISTS `pass` (`id` INTEGER NOT NULL, `cptp` INTEGER NOT NULL, `type` TEXT, `validDuration` REAL NOT NULL, `validSince` INTEGER, `validUntil` INTEGER, `validZones` TEXT, `zoneActivationRequired` INTEGER NOT NULL, `isTransferable` INTEGER NOT NULL, `issuerName` TEXT, `hasInvoice` INTEGER NOT NULL, `identifierId` INTEGER NOT NULL, `cancelReason` TEXT, PRIMARY KEY(`id`))");
        ObjectUtils2.executeStatement(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ObjectUtils2.executeStatement(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aab517a55dc1abe5549db58485eb2d35')");
    }

    @Override
    public final void dropAllTables(DatabaseConnection db) {
        ObjectUtils2.executeStatement(db, "DROP TABLE IF EXISTS `identifier`");
        ObjectUtils2.executeStatement(db, "DROP TABLE IF EXISTS `pass`");
    }

    @Override
    public final void onCreate(DatabaseConnection db) {
    }

    @Override
    public final void onOpen(DatabaseConnection db) {
        database.internalInitInvalidationTracker(db);
    }

    @Override
    public final void onPreMigrate(DatabaseConnection db) {

    }

    @Override
    public final void onPostMigrate(DatabaseConnection db) {
        DatabaseUtils.dropSyncTriggers(db);
    }

    @Override
    public final ValidationResult onValidateSchema(DatabaseConnection db) {
        final HashMap<String, TableInfo.ColumnInfo> _columnsIdentifier = new HashMap<String, TableInfo.ColumnInfo>(9);
        _columnsIdentifier.put("", new TableInfo.ColumnInfo("", "INTEGER", true, 1, null, 1));
        _columnsIdentifier.put("name", new TableInfo.ColumnInfo("name", "TEXT", false, 0, null, 1));
        _columnsIdentifier.put("type", new TableInfo.ColumnInfo("type", "TEXT", false, 0, null, 1));
        _columnsIdentifier.put("isPersonalized", new TableInfo.ColumnInfo("isPersonalized", "INTEGER", true, 0, null, 1));
        _columnsIdentifier.put("validUntil", new TableInfo.ColumnInfo("validUntil", "INTEGER", false, 0, null, 1));
        _columnsIdentifier.put("cancelReason", new TableInfo.ColumnInfo("cancelReason", "TEXT", false, 0, null, 1));
        _columnsIdentifier.put("cancelledAt", new TableInfo.ColumnInfo("cancelledAt", "INTEGER", false, 0, null, 1));
        _columnsIdentifier.put("deviceId", new TableInfo.ColumnInfo("deviceId", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysIdentifier = Assertions.putColumnAndNewSet(_columnsIdentifier, "", new TableInfo.ColumnInfo("", "TEXT", false, 0, null, 1), 0);
        final HashSet<TableInfo.IndexInfo> _indicesIdentifier = new HashSet<TableInfo.IndexInfo>(2);
        _indicesIdentifier.add(new TableInfo.IndexInfo("index_identifier_id", false, Arrays.asList(""), Arrays.asList("")));
        _indicesIdentifier.add(new TableInfo.IndexInfo("index_identifier_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("")));
        final TableInfo _infoIdentifier = new TableInfo("identifier", _columnsIdentifier, _foreignKeysIdentifier, _indicesIdentifier);
        final TableInfo _existingIdentifier = TableInfo.TableInfoReader.read(db, "identifier");
        if (!_infoIdentifier.equals(_existingIdentifier)) {
            return new OpenHelperDelegate.ValidationResult(false, MessageBuilder.concat("identifier(cz.pelvedex.praguepublictransport.models.Identifier).\n Expected:\n", _infoIdentifier, "\n Found:\n", _existingIdentifier));
        }
        final HashMap<String, TableInfo.ColumnInfo> _columnsPass = new HashMap<String, TableInfo.ColumnInfo>(13);
        _columnsPass.put("", new TableInfo.ColumnInfo("", "INTEGER", true, 1, null, 1));
        _columnsPass.put("", new TableInfo.ColumnInfo("", "INTEGER", true, 0, null, 1));
        _columnsPass.put("type", new TableInfo.ColumnInfo("type", "TEXT", false, 0, null, 1));
        _columnsPass.put("validDuration", new TableInfo.ColumnInfo("validDuration", "REAL", true, 0, null, 1));
        _columnsPass.put("validSince", new TableInfo.ColumnInfo("validSince", "INTEGER", false, 0, null, 1));
        _columnsPass.put("validUntil", new TableInfo.ColumnInfo("validUntil", "INTEGER", false, 0, null, 1));
        _columnsPass.put("validZones", new TableInfo.ColumnInfo("validZones", "TEXT", false, 0, null, 1));
        _columnsPass.put("zoneActivationRequired", new TableInfo.ColumnInfo("zoneActivationRequired", "INTEGER", true, 0, null, 1));
        _columnsPass.put("isTransferable", new TableInfo.ColumnInfo("isTransferable", "INTEGER", true, 0, null, 1));
        _columnsPass.put("issuerName", new TableInfo.ColumnInfo("issuerName", "TEXT", false, 0, null, 1));
        _columnsPass.put("hasInvoice", new TableInfo.ColumnInfo("hasInvoice", "INTEGER", true, 0, null, 1));
        _columnsPass.put("identifierId", new TableInfo.ColumnInfo("identifierId", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPass = Assertions.putColumnAndNewSet(_columnsPass, "cancelReason", new TableInfo.ColumnInfo("cancelReason", "TEXT", false, 0, null, 1), 0);
        final HashSet<TableInfo.IndexInfo> _indicesPass = new HashSet<TableInfo.IndexInfo>(0);
        final TableInfo _infoPass = new TableInfo("pass", _columnsPass, _foreignKeysPass, _indicesPass);
        final TableInfo _existingPass = TableInfo.TableInfoReader.read(db, "pass");
        if (!_infoPass.equals(_existingPass)) {
            return new OpenHelperDelegate.ValidationResult(false, MessageBuilder.concat("pass(cz.pelvedex.praguepublictransport.models.Pass).\n Expected:\n", _infoPass, "\n Found:\n", _existingPass));
        }
        return new OpenHelperDelegate.ValidationResult(true, null);
    }
}
