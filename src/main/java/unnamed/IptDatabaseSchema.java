/*
 * Describes a six-table SQLite schema to Room. It creates the tables and their indexes on a fresh
 * database and drops them on a destructive reset. When opening or after a migration, it checks
 * that every table still has the expected columns, keys and indexes. Room calls createAllTables,
 * which also records the identity hash in room_master_table. onValidateSchema builds each table's
 * expected TableInfo, reads the live one from the connection and compares the two, stopping at the
 * first mismatch. onOpen hands the connection to the database implementation for its invalidation
 * tracker, and onPreMigrate clears FTS sync triggers before migrations run.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.IptDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's open delegate for schema version 2; every method below is a callback Room invokes while
 * creating, opening, migrating or validating the database.
 */
public final class IptDatabaseSchema extends RoomOpenDelegate {

    /**
     * Database implementation this delegate belongs to; only onOpen uses it.
     */
    public final IptDatabase_Impl database;

    public IptDatabaseSchema(IptDatabase_Impl db_impl) {
        // Version 2, then the identity hash and legacy hash Room compares with the value stored in
        // room_master_table; the first string must stay identical to the one inserted at the end
        // of createAllTables, since that stored value is what later opens are checked against.
        super(2, "f4580737b32faf091dcb9af6a339993f", "e5d702f709ed9e1e47c6f555ed244daa");
        this.database = db_impl;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {
        // IF NOT EXISTS turns each statement into a no-op for objects already present, so running
        // creation on a partly built database does not fail; column names, types and NOT NULL
        // flags here must agree with the maps in onValidateSchema, or validation fails on the very
        // database this method built.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `data_source` (`id` TEXT NOT NULL, `name` TEXT NOT " +
                "NULL, `web_url` TEXT, `currently_on_app` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `mobility_operator` (`id` TEXT NOT NULL, `name` " +
                "TEXT NOT NULL, `is_on_demand` INTEGER NOT NULL, `transport_modes` INTEGER NOT NULL, " +
                "`web_url` TEXT, `android_app_url` TEXT, `ios_app_url` TEXT, `android_discovery_url` " +
                "TEXT, `ios_discovery_url` TEXT, `terms_of_use_url` TEXT, `contact_phone` TEXT, " +
                "`payment_methods` INTEGER NOT NULL, `is_parking_provider` INTEGER NOT NULL, " +
                "`pricing_url` TEXT, `email` TEXT, `order_by_phone` TEXT, PRIMARY KEY(`id`))");
        // transport_modes, is_parking_provider and payment_methods each get a plain non-unique
        // single-column index, which onValidateSchema expects with unique set to false and ASC
        // order.
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_mobility_operator_transport_modes` ON " +
                "`mobility_operator` (`transport_modes`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_mobility_operator_is_parking_provider` " +
                "ON `mobility_operator` (`is_parking_provider`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_mobility_operator_payment_methods` ON " +
                "`mobility_operator` (`payment_methods`)");
        // geofencing_zones uses an INTEGER primary key while data_source, mobility_operator and
        // vehicle_stations use TEXT ids; mobility_operator_id is only an indexed TEXT column with
        // no foreign key, so SQLite does not tie a zone to an existing operator row.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `geofencing_zones` (`id` INTEGER NOT NULL, " +
                "`mobility_operator_id` TEXT NOT NULL, `name` TEXT, `geometry` TEXT NOT NULL, " +
                "`ride_allowed` INTEGER NOT NULL, `ride_through_allowed` INTEGER NOT NULL, " +
                "`parking_allowed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_geofencing_zones_mobility_operator_id` " +
                "ON `geofencing_zones` (`mobility_operator_id`)");
        // payment_method and transport_mode share one shape: an INTEGER flag as primary key and a
        // NOT NULL name, each with its own index on flag.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `payment_method` (`flag` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, PRIMARY KEY(`flag`))");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_payment_method_flag` ON `payment_method` " +
                "(`flag`)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `transport_mode` (`flag` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, PRIMARY KEY(`flag`))");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_transport_mode_flag` ON `transport_mode` " +
                "(`flag`)");
        // lat, lon, name, short_name, station_area and capacity are nullable here, matching
        // notNull false in the validation map, so a station row may lack coordinates or capacity.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `vehicle_stations` (`id` TEXT NOT NULL, " +
                "`mobility_operator_id` TEXT NOT NULL, `name` TEXT, `short_name` TEXT, `lat` REAL, " +
                "`lon` REAL, `is_virtual_station` INTEGER NOT NULL, `station_area` TEXT, `capacity` " +
                "INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_vehicle_stations_id` ON `vehicle_stations` " +
                "(`id`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_vehicle_stations_mobility_operator_id` " +
                "ON `vehicle_stations` (`mobility_operator_id`)");
        // Room's bookkeeping table, created alongside the entity tables so the identity hash is
        // present as soon as creation finishes.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id overwrites the single hash row instead of adding a
        // second one if creation runs again.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4580737b32faf091dcb9af6a339993f')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        // Only the six entity tables are dropped; their indexes go with them because SQLite
        // removes a table's indexes when the table is dropped, and room_master_table is left in
        // place.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `data_source`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `mobility_operator`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `geofencing_zones`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `payment_method`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `transport_mode`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `vehicle_stations`");
    }

    @Override
    public final void onCreate(SQLiteConnection db) { }

    @Override
    public final void onOpen(SQLiteConnection db) {
        // Runs each time Room opens the database; passes the connection to the implementation's
        // invalidation tracker setup so table change tracking works on it.
        database.initInvalidationTracker(db);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) { }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
        // Removes FTS synchronization triggers before any migration step runs; none of the tables
        // created in createAllTables is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Returns success only when all six tables match; they are checked in a fixed order and the
     * first difference returns at once, so later tables are not inspected. For example, a database
     * whose vehicle_stations lacks the capacity column passes the first five checks, then fails
     * with the vehicle_stations message listing nine expected columns against eight found.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        //data source
        HashMap<String, TableInfo.Column> _columnsDataSource = new HashMap<>(4);
        // Column arguments are name, SQL type, notNull, primary key position and default value;
        // position 1 marks the sole primary key column, 0 a non-key column, and null means no
        // default, matching CREATE TABLE text that declares no DEFAULT clause.
        _columnsDataSource.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDataSource.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDataSource.put("web_url", new TableInfo.Column("web_url", "TEXT", false, 0, null, 1));
        _columnsDataSource.put("currently_on_app", new TableInfo.Column("currently_on_app", "INTEGER", true, 0, null, 1));
        // No foreign keys or indexes are expected for data_source, so an index or foreign key
        // added to the live table makes the comparison fail.
        HashSet<TableInfo.ForeignKey> _foreignKeysDataSource = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesDataSource = new HashSet<>(0);
        TableInfo _infoDataSource = new TableInfo("data_source", _columnsDataSource, _foreignKeysDataSource, _indicesDataSource);
        // Reads the live columns, foreign keys and indexes for this table name from the
        // connection, giving the value compared against the expected description just built.
        TableInfo _existingDataSource = TableInfo.Companion.read(db, "data_source");
        if (!_infoDataSource.equals(_existingDataSource)) {
            // The message names the table, the entity class mapped to it and both TableInfo dumps,
            // so a failing migration can be diagnosed from the message alone.
            return new RoomOpenDelegate.ValidationResult(false, "data_source(cz.pelvedex.praguepublictransport.database.data.DbIptDataSource).\n Expected:\n" + _infoDataSource + "\n Found:\n" + _existingDataSource);
        }

        //mobility operators
        HashMap<String, TableInfo.Column> _columnsMobilityOperator = new HashMap<>(16);
        _columnsMobilityOperator.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMobilityOperator.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMobilityOperator.put("is_on_demand", new TableInfo.Column("is_on_demand", "INTEGER", true, 0, null, 1));
        _columnsMobilityOperator.put("transport_modes", new TableInfo.Column("transport_modes", "INTEGER", true, 0, null, 1));
        _columnsMobilityOperator.put("web_url", new TableInfo.Column("web_url", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("android_app_url", new TableInfo.Column("android_app_url", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("ios_app_url", new TableInfo.Column("ios_app_url", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("android_discovery_url", new TableInfo.Column("android_discovery_url", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("ios_discovery_url", new TableInfo.Column("ios_discovery_url", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("terms_of_use_url", new TableInfo.Column("terms_of_use_url", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("contact_phone", new TableInfo.Column("contact_phone", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("payment_methods", new TableInfo.Column("payment_methods", "INTEGER", true, 0, null, 1));
        _columnsMobilityOperator.put("is_parking_provider", new TableInfo.Column("is_parking_provider", "INTEGER", true, 0, null, 1));
        _columnsMobilityOperator.put("pricing_url", new TableInfo.Column("pricing_url", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsMobilityOperator.put("order_by_phone", new TableInfo.Column("order_by_phone", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysMobilityOperator = new HashSet<>(0);
        // Three non-unique single-column ascending indexes, mirroring the three CREATE INDEX
        // statements for mobility_operator; an index with a different name, column or order counts
        // as a mismatch.
        HashSet<TableInfo.Index> _indicesMobilityOperator = new HashSet<>(3);
        _indicesMobilityOperator.add(new TableInfo.Index("index_mobility_operator_transport_modes", false, Arrays.asList("transport_modes"), Arrays.asList("ASC")));
        _indicesMobilityOperator.add(new TableInfo.Index("index_mobility_operator_is_parking_provider", false, Arrays.asList("is_parking_provider"), Arrays.asList("ASC")));
        _indicesMobilityOperator.add(new TableInfo.Index("index_mobility_operator_payment_methods", false, Arrays.asList("payment_methods"), Arrays.asList("ASC")));
        TableInfo _infoMobilityOperator = new TableInfo("mobility_operator", _columnsMobilityOperator, _foreignKeysMobilityOperator, _indicesMobilityOperator);
        TableInfo _existingMobilityOperator = TableInfo.Companion.read(db, "mobility_operator");
        if (!_infoMobilityOperator.equals(_existingMobilityOperator)) {
            return new RoomOpenDelegate.ValidationResult(false, "mobility_operator(cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator).\n Expected:\n" + _infoMobilityOperator + "\n Found:\n" + _existingMobilityOperator);
        }

        //geo fences
        HashMap<String, TableInfo.Column> _columnsGeofencingZones = new HashMap<>(7);
        // Unlike most other tables, the key here is an INTEGER id rather than TEXT, matching the
        // geofencing_zones CREATE TABLE statement.
        _columnsGeofencingZones.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGeofencingZones.put("mobility_operator_id", new TableInfo.Column("mobility_operator_id", "TEXT", true, 0, null, 1));
        _columnsGeofencingZones.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGeofencingZones.put("geometry", new TableInfo.Column("geometry", "TEXT", true, 0, null, 1));
        _columnsGeofencingZones.put("ride_allowed", new TableInfo.Column("ride_allowed", "INTEGER", true, 0, null, 1));
        _columnsGeofencingZones.put("ride_through_allowed", new TableInfo.Column("ride_through_allowed", "INTEGER", true, 0, null, 1));
        _columnsGeofencingZones.put("parking_allowed", new TableInfo.Column("parking_allowed", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysGeofencingZones = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesGeofencingZones = new HashSet<>(1);
        _indicesGeofencingZones.add(new TableInfo.Index("index_geofencing_zones_mobility_operator_id", false, Arrays.asList("mobility_operator_id"), Arrays.asList("ASC")));
        TableInfo _infoGeofencingZones = new TableInfo("geofencing_zones", _columnsGeofencingZones, _foreignKeysGeofencingZones, _indicesGeofencingZones);
        TableInfo _existingGeofencingZones = TableInfo.Companion.read(db, "geofencing_zones");
        if (!_infoGeofencingZones.equals(_existingGeofencingZones)) {
            return new RoomOpenDelegate.ValidationResult(false, "geofencing_zones(cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones).\n Expected:\n" + _infoGeofencingZones + "\n Found:\n" + _existingGeofencingZones);
        }

        //payment methods
        HashMap<String, TableInfo.Column> _columnsPaymentMethod = new HashMap<>(2);
        // flag is both the primary key (position 1) and the column of index_payment_method_flag;
        // the live table must have both for the check to pass.
        _columnsPaymentMethod.put("flag", new TableInfo.Column("flag", "INTEGER", true, 1, null, 1));
        _columnsPaymentMethod.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysPaymentMethod = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesPaymentMethod = new HashSet<>(1);
        _indicesPaymentMethod.add(new TableInfo.Index("index_payment_method_flag", false, Arrays.asList("flag"), Arrays.asList("ASC")));
        TableInfo _infoPaymentMethod = new TableInfo("payment_method", _columnsPaymentMethod, _foreignKeysPaymentMethod, _indicesPaymentMethod);
        TableInfo _existingPaymentMethod = TableInfo.Companion.read(db, "payment_method");
        if (!_infoPaymentMethod.equals(_existingPaymentMethod)) {
            return new RoomOpenDelegate.ValidationResult(false, "payment_method(cz.pelvedex.praguepublictransport.database.data.IptPaymentMethod).\n Expected:\n" + _infoPaymentMethod + "\n Found:\n" + _existingPaymentMethod);
        }

        //transport modes
        HashMap<String, TableInfo.Column> _columnsTransportMode = new HashMap<>(2);
        _columnsTransportMode.put("flag", new TableInfo.Column("flag", "INTEGER", true, 1, null, 1));
        _columnsTransportMode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysTransportMode = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesTransportMode = new HashSet<>(1);
        _indicesTransportMode.add(new TableInfo.Index("index_transport_mode_flag", false, Arrays.asList("flag"), Arrays.asList("ASC")));
        TableInfo _infoTransportMode = new TableInfo("transport_mode", _columnsTransportMode, _foreignKeysTransportMode, _indicesTransportMode);
        TableInfo _existingTransportMode = TableInfo.Companion.read(db, "transport_mode");
        if (!_infoTransportMode.equals(_existingTransportMode)) {
            return new RoomOpenDelegate.ValidationResult(false, "transport_mode(cz.pelvedex.praguepublictransport.database.data.IptTransportMode).\n Expected:\n" + _infoTransportMode + "\n Found:\n" + _existingTransportMode);
        }

        //stations
        HashMap<String, TableInfo.Column> _columnsVehicleStations = new HashMap<>(9);
        _columnsVehicleStations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsVehicleStations.put("mobility_operator_id", new TableInfo.Column("mobility_operator_id", "TEXT", true, 0, null, 1));
        _columnsVehicleStations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsVehicleStations.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, 1));
        // lat and lon are the only REAL columns in the schema and, like capacity, are expected
        // nullable.
        _columnsVehicleStations.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsVehicleStations.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, 1));
        _columnsVehicleStations.put("is_virtual_station", new TableInfo.Column("is_virtual_station", "INTEGER", true, 0, null, 1));
        _columnsVehicleStations.put("station_area", new TableInfo.Column("station_area", "TEXT", false, 0, null, 1));
        _columnsVehicleStations.put("capacity", new TableInfo.Column("capacity", "INTEGER", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysVehicleStations = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesVehicleStations = new HashSet<>(2);
        // The index on id is expected alongside the primary key on the same column, so a live
        // table lacking index_vehicle_stations_id fails validation even though id is still its
        // key.
        _indicesVehicleStations.add(new TableInfo.Index("index_vehicle_stations_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesVehicleStations.add(new TableInfo.Index("index_vehicle_stations_mobility_operator_id", false, Arrays.asList("mobility_operator_id"), Arrays.asList("ASC")));
        TableInfo _infoVehicleStations = new TableInfo("vehicle_stations", _columnsVehicleStations, _foreignKeysVehicleStations, _indicesVehicleStations);
        TableInfo _existingVehicleStations = TableInfo.Companion.read(db, "vehicle_stations");
        if (!_infoVehicleStations.equals(_existingVehicleStations)) {
            return new RoomOpenDelegate.ValidationResult(false, "vehicle_stations(cz.pelvedex.praguepublictransport.database.data.IptVehicleStation).\n Expected:\n" + _infoVehicleStations + "\n Found:\n" + _existingVehicleStations);
        }
        // Reached only when all six tables matched, so no message is attached to the successful
        // result.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
