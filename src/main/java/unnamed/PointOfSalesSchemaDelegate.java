/*
 * Room open delegate for a version-1 database with four tables: point_of_sale, service,
 * service_group and translation. createAllTables builds the tables and their indices and writes
 * the identity hash into room_master_table. dropAllTables removes only the four data tables.
 * onOpen starts invalidation tracking on the owning database. onValidateSchema checks the four
 * tables in turn, comparing the expected TableInfo with the one read from the connection, and
 * stops at the first mismatch with a message. Changing a column or index means updating the CREATE
 * statements, the validation maps and the hashes together.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class PointOfSalesSchemaDelegate extends RoomOpenDelegate {
    public final PointOfSalesDatabase_Impl database;

    public PointOfSalesSchemaDelegate(PointOfSalesDatabase_Impl database2) {
        // Version 1 and two hash strings; the first must match the value inserted into
        // room_master_table below.
        super(1, "17a924b8b9afb5fd50f1178a2b603799", "c298882d476dc3480a913e863b551dbf");
        this.database = database2;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {
        // Every point_of_sale column is NOT NULL and id alone is the primary key; onValidateSchema
        // expects exactly these twelve columns.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `point_of_sale` (`id` INTEGER NOT NULL, `remote_id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `name_norm` TEXT NOT NULL, `address` TEXT NOT NULL, `opening_hours` TEXT NOT NULL, `services` INTEGER NOT NULL, `pay_methods` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The three point_of_sale indices must keep these exact names, because validation compares
        // indices by name as well as by column.
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_point_of_sale_lat` ON `point_of_sale` (`lat`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_point_of_sale_lon` ON `point_of_sale` (`lon`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_point_of_sale_name_norm` ON `point_of_sale` (`name_norm`)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `service` (`id` INTEGER NOT NULL, `service_group_id` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `service_group` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `flag_sum` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `translation` (`id` INTEGER NOT NULL, `phrase` TEXT NOT NULL, `translation` TEXT NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_translation_phrase` ON `translation` (`phrase`)");
        // A single bookkeeping row with fixed id 42; INSERT OR REPLACE overwrites it instead of
        // adding a second row if the statement runs again.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17a924b8b9afb5fd50f1178a2b603799')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `point_of_sale`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `service`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `service_group`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `translation`");
    }

    /**
     * onCreate, onPreMigrate and onPostMigrate add no work beyond what Room itself does.
     */
    @Override
    public final void onCreate(SQLiteConnection db) {
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        int i = PointOfSalesDatabase_Impl.VERSION;
        // Invalidation tracking is set up on every open, so changes to these tables can be
        // observed.
        this.database.initInvalidationTracker(db);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // Column arguments are name, type, not-null, primary-key position, default value and
        // origin; id is at key position 1, every other column at 0, and none has a default.
        HashMap columnsPointOfSale = new HashMap(12);
        columnsPointOfSale.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
        columnsPointOfSale.put("remote_id", new TableInfo.Column("remote_id", "TEXT", true, 0, (String) null, 1));
        columnsPointOfSale.put("type", new TableInfo.Column("type", "TEXT", true, 0, (String) null, 1));
        columnsPointOfSale.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
        columnsPointOfSale.put("name_norm", new TableInfo.Column("name_norm", "TEXT", true, 0, (String) null, 1));
        columnsPointOfSale.put("address", new TableInfo.Column("address", "TEXT", true, 0, (String) null, 1));
        columnsPointOfSale.put("opening_hours", new TableInfo.Column("opening_hours", "TEXT", true, 0, (String) null, 1));
        columnsPointOfSale.put("services", new TableInfo.Column("services", "INTEGER", true, 0, (String) null, 1));
        columnsPointOfSale.put("pay_methods", new TableInfo.Column("pay_methods", "INTEGER", true, 0, (String) null, 1));
        columnsPointOfSale.put("lat", new TableInfo.Column("lat", "REAL", true, 0, (String) null, 1));
        columnsPointOfSale.put("lon", new TableInfo.Column("lon", "REAL", true, 0, (String) null, 1));
        // url is the twelfth column, matching the map capacity of 12; the returned set is used as
        // the table's foreign-key set.
        HashSet foreignKeysPointOfSale = Assertions.putAndCreateSet(columnsPointOfSale, "url", new TableInfo.Column("url", "TEXT", true, 0, (String) null, 1), 0);
        HashSet indicesPointOfSale = new HashSet(3);
        // Each index is non-unique on one ascending column and must match its CREATE INDEX
        // statement.
        indicesPointOfSale.add(new TableInfo.Index("index_point_of_sale_lat", false, Arrays.asList(new String[]{"lat"}), Arrays.asList(new String[]{"ASC"})));
        indicesPointOfSale.add(new TableInfo.Index("index_point_of_sale_lon", false, Arrays.asList(new String[]{"lon"}), Arrays.asList(new String[]{"ASC"})));
        indicesPointOfSale.add(new TableInfo.Index("index_point_of_sale_name_norm", false, Arrays.asList(new String[]{"name_norm"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo tableInfo = new TableInfo("point_of_sale", columnsPointOfSale, foreignKeysPointOfSale, indicesPointOfSale);
        // Reads the table as it actually exists on the connection; equals compares columns,
        // foreign keys and indices.
        TableInfo read = TableInfo.Companion.read(db, "point_of_sale");
        // On a mismatch the method returns at once, so later tables are not checked; the message
        // lists the expected form first and the found form after it.
        if (!tableInfo.equals(read)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("point_of_sale(cz.pelvedex.praguepublictransport.database.data.DbPointOfSale).\n Expected:\n");
            stringBuilder.append(tableInfo);
            stringBuilder.append("\n Found:\n");
            stringBuilder.append(read);
            return new RoomOpenDelegate.ValidationResult(false, stringBuilder.toString());
        }
        HashMap columnsService = new HashMap(4);
        columnsService.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
        columnsService.put("service_group_id", new TableInfo.Column("service_group_id", "INTEGER", true, 0, (String) null, 1));
        columnsService.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, (String) null, 1));
        HashSet foreignKeysService = Assertions.putAndCreateSet(columnsService, "name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1), 0);
        // The service table has no indices, so an empty set is expected; any extra index on it
        // fails validation.
        HashSet indicesService = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("service", columnsService, foreignKeysService, indicesService);
        TableInfo read2 = TableInfo.Companion.read(db, "service");
        if (!tableInfo2.equals(read2)) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("service(cz.pelvedex.praguepublictransport.database.data.Service).\n Expected:\n");
            stringBuilder2.append(tableInfo2);
            stringBuilder2.append("\n Found:\n");
            stringBuilder2.append(read2);
            return new RoomOpenDelegate.ValidationResult(false, stringBuilder2.toString());
        }
        HashMap columnsServiceGroup = new HashMap(3);
        columnsServiceGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
        columnsServiceGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
        HashSet foreignKeysServiceGroup = Assertions.putAndCreateSet(columnsServiceGroup, "flag_sum", new TableInfo.Column("flag_sum", "INTEGER", true, 0, (String) null, 1), 0);
        HashSet indicesServiceGroup = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("service_group", columnsServiceGroup, foreignKeysServiceGroup, indicesServiceGroup);
        TableInfo read3 = TableInfo.Companion.read(db, "service_group");
        if (!tableInfo3.equals(read3)) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("service_group(cz.pelvedex.praguepublictransport.database.data.ServiceGroup).\n Expected:\n");
            stringBuilder3.append(tableInfo3);
            stringBuilder3.append("\n Found:\n");
            stringBuilder3.append(read3);
            return new RoomOpenDelegate.ValidationResult(false, stringBuilder3.toString());
        }
        HashMap columnsTranslation = new HashMap(4);
        columnsTranslation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
        columnsTranslation.put("phrase", new TableInfo.Column("phrase", "TEXT", true, 0, (String) null, 1));
        columnsTranslation.put("translation", new TableInfo.Column("translation", "TEXT", true, 0, (String) null, 1));
        HashSet foreignKeysTranslation = Assertions.putAndCreateSet(columnsTranslation, "lang", new TableInfo.Column("lang", "TEXT", true, 0, (String) null, 1), 0);
        HashSet indicesTranslation = new HashSet(1);
        // translation has one index, on phrase, matching index_translation_phrase in
        // createAllTables.
        indicesTranslation.add(new TableInfo.Index("index_translation_phrase", false, Arrays.asList(new String[]{"phrase"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo tableInfo4 = new TableInfo("translation", columnsTranslation, foreignKeysTranslation, indicesTranslation);
        TableInfo read4 = TableInfo.Companion.read(db, "translation");
        if (!tableInfo4.equals(read4)) {
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append("translation(cz.pelvedex.praguepublictransport.database.data.Translation).\n Expected:\n");
            stringBuilder4.append(tableInfo4);
            stringBuilder4.append("\n Found:\n");
            stringBuilder4.append(read4);
            return new RoomOpenDelegate.ValidationResult(false, stringBuilder4.toString());
        }
        // Reached only when all four tables match, and the result then carries no message.
        return new RoomOpenDelegate.ValidationResult(true, (String) null);
    }
}
