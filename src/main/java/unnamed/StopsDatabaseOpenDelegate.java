/*
 * Defines, creates and checks the SQLite schema of a stops database with eight tables: stop,
 * stand, line, stand_line, entrance, zone_exception, municipality and municipality_stand.
 * createAllTables runs CREATE TABLE and CREATE INDEX IF NOT EXISTS statements and records the
 * schema hash in room_master_table, while dropAllTables removes the eight data tables. onOpen
 * enables foreign key enforcement on the connection and then starts the database's invalidation
 * tracker. onValidateSchema rebuilds the expected description of each table, reads the real one
 * from the connection and stops at the first mismatch. The SQL in createAllTables and the
 * descriptions in onValidateSchema must change together, or opening fails validation.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.StopsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room calls these overridden hooks; apart from the database it notifies in onOpen, the class
 * keeps no state.
 */
public final class StopsDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * The Room database implementation, read only in onOpen to start its invalidation tracker.
     */
    public final StopsDatabase_Impl database;

    public StopsDatabaseOpenDelegate(StopsDatabase_Impl database) {
        // Passes schema version 1 and two identity hashes. The first hash must equal the one
        // createAllTables writes into room_master_table, so both strings change together whenever
        // the schema does.
        super(1, "27cc897e74dbb547597661ed195f392a", "cc17abea312e460d5dee8e2abd6e0f3a");
        this.database = database;
    }

    /**
     * Every statement uses IF NOT EXISTS, so on a connection that already has some of these tables
     * or indices those are skipped instead of failing. Each table is created before the indices on
     * it.
     */
    @Override
    public final void createAllTables(SQLiteConnection database) {
        // In stop, id is the integer primary key; type, priority and cis_id are NOT NULL, and
        // every other column accepts null. The seven single-column indices that follow are exactly
        // the ones onValidateSchema expects.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `stop` (`id` INTEGER NOT NULL, `name` TEXT, `lat` REAL, `lon` REAL, `zone` TEXT, `type` INTEGER NOT NULL, `main_line_name` TEXT, `name_norm` TEXT, `priority` INTEGER NOT NULL, `crws_list_id` INTEGER, `cis_id` INTEGER NOT NULL, `metro_lines` TEXT, `district_code` TEXT, `node` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stop_id` ON `stop` (`id`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stop_priority` ON `stop` (`priority`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stop_lat` ON `stop` (`lat`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stop_lon` ON `stop` (`lon`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stop_name_norm` ON `stop` (`name_norm`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stop_cis_id` ON `stop` (`cis_id`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stop_node` ON `stop` (`node`)");
        // In stand, stop_id is nullable and has no FOREIGN KEY clause, so a stand row may name a
        // stop id that has no matching stop.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `stand` (`id` INTEGER NOT NULL, `stop_id` INTEGER, `name` TEXT, `lat` REAL, `lon` REAL, `type` INTEGER NOT NULL, `main_line_name` TEXT, `wheelchair_access` INTEGER, `gtfs_ids` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stand_lat` ON `stand` (`lat`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stand_lon` ON `stand` (`lon`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stand_stop_id` ON `stand` (`stop_id`)");
        // In line, name and type are NOT NULL, and no indices are created beyond the primary key.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `line` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `color` TEXT, `geometry` TEXT, PRIMARY KEY(`id`))");
        // stand_line links stands to lines. Its two foreign keys use NO ACTION, so once onOpen
        // enables enforcement, an insert whose stand_id or line_id has no match fails, and so does
        // deleting a stand or line that a row still references.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `stand_line` (`id` INTEGER NOT NULL, `stand_id` INTEGER NOT NULL, `line_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`line_id`) REFERENCES `line`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`stand_id`) REFERENCES `stand`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stand_line_stand_id` ON `stand_line` (`stand_id`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_stand_line_line_id` ON `stand_line` (`line_id`)");
        // In entrance, stop_id is NOT NULL, but as with stand there is no FOREIGN KEY clause tying
        // it to stop.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `entrance` (`id` INTEGER NOT NULL, `stop_id` INTEGER NOT NULL, `lat` REAL, `lon` REAL, `description` TEXT, `metro_lines` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_entrance_lat` ON `entrance` (`lat`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_entrance_lon` ON `entrance` (`lon`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_entrance_stop_id` ON `entrance` (`stop_id`)");
        // In zone_exception, from_cis_id and to_cis_id are required and add_zones may be null. No
        // indices are created, matching the empty index set in onValidateSchema.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `zone_exception` (`id` INTEGER NOT NULL, `from_cis_id` INTEGER NOT NULL, `to_cis_id` INTEGER NOT NULL, `add_zones` TEXT, PRIMARY KEY(`id`))");
        // In municipality, every column except icon is NOT NULL, including lat and lon, unlike the
        // nullable coordinates of stop, stand and entrance.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `municipality` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_norm` TEXT NOT NULL, `district` TEXT NOT NULL, `municipality` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `icon` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_municipality_name_norm` ON `municipality` (`name_norm`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_municipality_lat` ON `municipality` (`lat`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_municipality_lon` ON `municipality` (`lon`)");
        // municipality_stand is an id-to-id join table with one index per side and no foreign
        // keys, so unlike stand_line nothing is checked when its rows are written.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `municipality_stand` (`id` INTEGER NOT NULL, `municipality_id` INTEGER NOT NULL, `stand_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_municipality_stand_municipality_id` ON `municipality_stand` (`municipality_id`)");
        SQLite.execSQL(database, "CREATE INDEX IF NOT EXISTS `index_municipality_stand_stand_id` ON `municipality_stand` (`stand_id`)");
        // room_master_table holds the schema hash. INSERT OR REPLACE on the fixed id 42 keeps a
        // single row and overwrites the hash if this runs again.
        SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27cc897e74dbb547597661ed195f392a')");
    }

    /**
     * Drops the eight data tables; SQLite removes their indices with them, and room_master_table
     * stays in place.
     */
    @Override
    public final void dropAllTables(SQLiteConnection database) {
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `stop`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `stand`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `line`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `stand_line`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `entrance`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `zone_exception`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `municipality`");
        SQLite.execSQL(database, "DROP TABLE IF EXISTS `municipality_stand`");
    }

    /**
     * Nothing runs before a migration.
     */
    @Override
    public final void onPreMigrate(SQLiteConnection database) {
    }

    @Override
    public final void onOpen(SQLiteConnection database) {
        SQLite.execSQL(database, "PRAGMA foreign_keys = ON");
        this.database.initInvalidationTracker(database);
    }

    /**
     * Nothing runs after a migration.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection database) {
    }

    /**
     * Nothing extra runs on first creation; createAllTables holds all the setup statements.
     */
    @Override
    public final void onCreate(SQLiteConnection database) {
    }

    /**
     * Table by table, builds a TableInfo of the expected columns, foreign keys and indices and
     * compares it with TableInfo.read on the live connection. It returns an invalid result naming
     * the first table that differs, and later tables are not checked.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // Each Column gives the name, SQL type, NOT NULL flag, primary-key position (1 for id, 0
        // for all others), default value (null) and a trailing 1 shared by every column. The map
        // is sized to the column count: for stop, 13 puts here plus node added by the helper makes
        // 14.
        HashMap _columnsStop = new HashMap(14);
        _columnsStop.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStop.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsStop.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsStop.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, 1));
        _columnsStop.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, null, 1));
        _columnsStop.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsStop.put("main_line_name", new TableInfo.Column("main_line_name", "TEXT", false, 0, null, 1));
        _columnsStop.put("name_norm", new TableInfo.Column("name_norm", "TEXT", false, 0, null, 1));
        _columnsStop.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsStop.put("crws_list_id", new TableInfo.Column("crws_list_id", "INTEGER", false, 0, null, 1));
        _columnsStop.put("cis_id", new TableInfo.Column("cis_id", "INTEGER", true, 0, null, 1));
        _columnsStop.put("metro_lines", new TableInfo.Column("metro_lines", "TEXT", false, 0, null, 1));
        _columnsStop.put("district_code", new TableInfo.Column("district_code", "TEXT", false, 0, null, 1));
        // puts the last column and returns a new foreign key set of the given capacity
        HashSet _foreignKeysStop = Assertions.putColumnAndNewSet(_columnsStop, "node", new TableInfo.Column("node", "INTEGER", false, 0, null, 1), 0);
        // These are seven non-unique, single-column, ascending indices, one for each CREATE INDEX
        // on stop. A missing or renamed index rejects the schema just as a column change would.
        HashSet _indicesStop = new HashSet(7);
        _indicesStop.add(new TableInfo.Index("index_stop_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesStop.add(new TableInfo.Index("index_stop_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        _indicesStop.add(new TableInfo.Index("index_stop_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
        _indicesStop.add(new TableInfo.Index("index_stop_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
        _indicesStop.add(new TableInfo.Index("index_stop_name_norm", false, Arrays.asList("name_norm"), Arrays.asList("ASC")));
        _indicesStop.add(new TableInfo.Index("index_stop_cis_id", false, Arrays.asList("cis_id"), Arrays.asList("ASC")));
        _indicesStop.add(new TableInfo.Index("index_stop_node", false, Arrays.asList("node"), Arrays.asList("ASC")));
        // The expected name, columns, foreign keys and indices are compared as one value with what
        // TableInfo.read finds, so a single column with the wrong type or NOT NULL flag is enough
        // to fail.
        TableInfo _infoStop = new TableInfo("stop", _columnsStop, _foreignKeysStop, _indicesStop);
        TableInfo _existingStop = TableInfo.read(db, "stop");
        if (!_infoStop.equals(_existingStop)) {
            // The message names the table and the entity class it maps to, then prints the
            // expected and found descriptions one after the other so the differing entry can be
            // spotted.
            return new RoomOpenDelegate.ValidationResult(false, "stop(cz.pelvedex.praguepublictransport.database.data.DbStop).\n Expected:\n" + _infoStop + "\n Found:\n" + _existingStop);
        }
        // stand has nine columns and no foreign keys, so the helper adds gtfs_ids as the ninth
        // column and is asked for an empty set of capacity 0.
        HashMap _columnsStand = new HashMap(9);
        _columnsStand.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStand.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", false, 0, null, 1));
        _columnsStand.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsStand.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsStand.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, 1));
        _columnsStand.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsStand.put("main_line_name", new TableInfo.Column("main_line_name", "TEXT", false, 0, null, 1));
        _columnsStand.put("wheelchair_access", new TableInfo.Column("wheelchair_access", "INTEGER", false, 0, null, 1));
        HashSet _foreignKeysStand = Assertions.putColumnAndNewSet(_columnsStand, "gtfs_ids", new TableInfo.Column("gtfs_ids", "TEXT", false, 0, null, 1), 0);
        HashSet _indicesStand = new HashSet(3);
        _indicesStand.add(new TableInfo.Index("index_stand_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
        _indicesStand.add(new TableInfo.Index("index_stand_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
        _indicesStand.add(new TableInfo.Index("index_stand_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        TableInfo _infoStand = new TableInfo("stand", _columnsStand, _foreignKeysStand, _indicesStand);
        TableInfo _existingStand = TableInfo.read(db, "stand");
        if (!_infoStand.equals(_existingStand)) {
            return new RoomOpenDelegate.ValidationResult(false, "stand(cz.pelvedex.praguepublictransport.database.data.DbStand).\n Expected:\n" + _infoStand + "\n Found:\n" + _existingStand);
        }
        // line has five columns with geometry last. Its index set is empty because createAllTables
        // creates no index on this table.
        HashMap _columnsLine = new HashMap(5);
        _columnsLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLine.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsLine.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsLine.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysLine = Assertions.putColumnAndNewSet(_columnsLine, "geometry", new TableInfo.Column("geometry", "TEXT", false, 0, null, 1), 0);
        HashSet _indicesLine = new HashSet(0);
        TableInfo _infoLine = new TableInfo("line", _columnsLine, _foreignKeysLine, _indicesLine);
        TableInfo _existingLine = TableInfo.read(db, "line");
        if (!_infoLine.equals(_existingLine)) {
            return new RoomOpenDelegate.ValidationResult(false, "line(cz.pelvedex.praguepublictransport.database.data.Line).\n Expected:\n" + _infoLine + "\n Found:\n" + _existingLine);
        }
        // In stand_line, id and stand_id are put directly and line_id through the helper, which
        // here returns a set sized 2 for the two foreign keys added next.
        HashMap _columnsStandLine = new HashMap(3);
        _columnsStandLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStandLine.put("stand_id", new TableInfo.Column("stand_id", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysStandLine =  Assertions.putColumnAndNewSet(_columnsStandLine, "line_id", new TableInfo.Column("line_id", "INTEGER", true, 0, null, 1), 2);
        // Each ForeignKey lists the referenced table, the ON DELETE and ON UPDATE actions, the
        // local columns and the referenced columns. line_id maps to line.id and stand_id to
        // stand.id, mirroring the FOREIGN KEY clauses in createAllTables; because they go into a
        // set, their order does not matter.
        _foreignKeysStandLine.add(new TableInfo.ForeignKey("line", "NO ACTION", "NO ACTION", Arrays.asList("line_id"), Arrays.asList("id")));
        _foreignKeysStandLine.add(new TableInfo.ForeignKey("stand", "NO ACTION", "NO ACTION", Arrays.asList("stand_id"), Arrays.asList("id")));
        HashSet _indicesStandLine = new HashSet(2);
        _indicesStandLine.add(new TableInfo.Index("index_stand_line_stand_id", false, Arrays.asList("stand_id"), Arrays.asList("ASC")));
        _indicesStandLine.add(new TableInfo.Index("index_stand_line_line_id", false, Arrays.asList("line_id"), Arrays.asList("ASC")));
        TableInfo _infoStandLine = new TableInfo("stand_line", _columnsStandLine, _foreignKeysStandLine, _indicesStandLine);
        TableInfo _existingStandLine = TableInfo.read(db, "stand_line");
        if (!_infoStandLine.equals(_existingStandLine)) {
            return new RoomOpenDelegate.ValidationResult(false, "stand_line(cz.pelvedex.praguepublictransport.database.data.StandLine).\n Expected:\n" + _infoStandLine + "\n Found:\n" + _existingStandLine);
        }
        // In entrance, stop_id is checked as NOT NULL, as in its CREATE statement and unlike
        // stand.stop_id. metro_lines, the sixth column, is added by the helper.
        HashMap _columnsEntrance = new HashMap(6);
        _columnsEntrance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEntrance.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 0, null, 1));
        _columnsEntrance.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsEntrance.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, 1));
        _columnsEntrance.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysEntrance = Assertions.putColumnAndNewSet(_columnsEntrance, "metro_lines", new TableInfo.Column("metro_lines", "TEXT", false, 0, null, 1), 0);
        HashSet _indicesEntrance = new HashSet(3);
        _indicesEntrance.add(new TableInfo.Index("index_entrance_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
        _indicesEntrance.add(new TableInfo.Index("index_entrance_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
        _indicesEntrance.add(new TableInfo.Index("index_entrance_stop_id", false, Arrays.asList("stop_id"), Arrays.asList("ASC")));
        TableInfo _infoEntrance = new TableInfo("entrance", _columnsEntrance, _foreignKeysEntrance, _indicesEntrance);
        TableInfo _existingEntrance = TableInfo.read(db, "entrance");
        if (!_infoEntrance.equals(_existingEntrance)) {
            return new RoomOpenDelegate.ValidationResult(false, "entrance(cz.pelvedex.praguepublictransport.database.data.DbEntrance).\n Expected:\n" + _infoEntrance + "\n Found:\n" + _existingEntrance);
        }
        // zone_exception has four columns and no indices or foreign keys, so both the helper's set
        // and the index set are empty.
        HashMap _columnsZoneException = new HashMap(4);
        _columnsZoneException.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsZoneException.put("from_cis_id", new TableInfo.Column("from_cis_id", "INTEGER", true, 0, null, 1));
        _columnsZoneException.put("to_cis_id", new TableInfo.Column("to_cis_id", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysZoneException = Assertions.putColumnAndNewSet(_columnsZoneException, "add_zones", new TableInfo.Column("add_zones", "TEXT", false, 0, null, 1), 0);
        HashSet _indicesZoneException = new HashSet(0);
        TableInfo _infoZoneException = new TableInfo("zone_exception", _columnsZoneException, _foreignKeysZoneException, _indicesZoneException);
        TableInfo _existingZoneException = TableInfo.read(db, "zone_exception");
        if (!_infoZoneException.equals(_existingZoneException)) {
            return new RoomOpenDelegate.ValidationResult(false, "zone_exception(cz.pelvedex.praguepublictransport.models.StopZoneException).\n Expected:\n" + _infoZoneException + "\n Found:\n" + _existingZoneException);
        }
        // In municipality, seven columns are checked with notNull true. icon, the only nullable
        // one, is added last by the helper.
        HashMap _columnsMunicipality = new HashMap(8);
        _columnsMunicipality.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMunicipality.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMunicipality.put("name_norm", new TableInfo.Column("name_norm", "TEXT", true, 0, null, 1));
        _columnsMunicipality.put("district", new TableInfo.Column("district", "TEXT", true, 0, null, 1));
        _columnsMunicipality.put("municipality", new TableInfo.Column("municipality", "TEXT", true, 0, null, 1));
        _columnsMunicipality.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsMunicipality.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
        HashSet _foreignKeysMunicipality = Assertions.putColumnAndNewSet(_columnsMunicipality, "icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1), 0);
        HashSet _indicesMunicipality = new HashSet(3);
        _indicesMunicipality.add(new TableInfo.Index("index_municipality_name_norm", false, Arrays.asList("name_norm"), Arrays.asList("ASC")));
        _indicesMunicipality.add(new TableInfo.Index("index_municipality_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
        _indicesMunicipality.add(new TableInfo.Index("index_municipality_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
        TableInfo _infoMunicipality = new TableInfo("municipality", _columnsMunicipality, _foreignKeysMunicipality, _indicesMunicipality);
        TableInfo _existingMunicipality = TableInfo.read(db, "municipality");
        if (!_infoMunicipality.equals(_existingMunicipality)) {
            return new RoomOpenDelegate.ValidationResult(false, "municipality(cz.pelvedex.praguepublictransport.database.data.Municipality).\n Expected:\n" + _infoMunicipality + "\n Found:\n" + _existingMunicipality);
        }
        // In municipality_stand, unlike stand_line, the helper gets capacity 0 and no foreign keys
        // are added, matching its CREATE statement.
        HashMap _columnsMunicipalityStand = new HashMap(3);
        _columnsMunicipalityStand.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMunicipalityStand.put("municipality_id", new TableInfo.Column("municipality_id", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysMunicipalityStand = Assertions.putColumnAndNewSet(_columnsMunicipalityStand, "stand_id", new TableInfo.Column("stand_id", "INTEGER", true, 0, null, 1), 0);
        HashSet _indicesMunicipalityStand = new HashSet(2);
        _indicesMunicipalityStand.add(new TableInfo.Index("index_municipality_stand_municipality_id", false, Arrays.asList("municipality_id"), Arrays.asList("ASC")));
        _indicesMunicipalityStand.add(new TableInfo.Index("index_municipality_stand_stand_id", false, Arrays.asList("stand_id"), Arrays.asList("ASC")));
        TableInfo _infoMunicipalityStand = new TableInfo("municipality_stand", _columnsMunicipalityStand, _foreignKeysMunicipalityStand, _indicesMunicipalityStand);
        TableInfo _existingMunicipalityStand = TableInfo.read(db, "municipality_stand");
        if (!_infoMunicipalityStand.equals(_existingMunicipalityStand)) {
            return new RoomOpenDelegate.ValidationResult(false, "municipality_stand(cz.pelvedex.praguepublictransport.database.data.DbMunicipalityStand).\n Expected:\n" + _infoMunicipalityStand + "\n Found:\n" + _existingMunicipalityStand);
        }
        // Reached only when all eight tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
