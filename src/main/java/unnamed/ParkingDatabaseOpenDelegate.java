/*
 * Defines, builds, removes and checks the SQLite schema of a Room database that stores parking
 * places, bike parking, entrances, machines, opening hours, spaces, towers, holidays, and tariffs
 * with their charges and time periods. Room drives it through these hooks. On a new file,
 * createAllTables builds the eleven tables and their indices and records the identity hash. onOpen
 * switches on foreign keys and then calls initInvalidationTracker. onValidateSchema compares an
 * expected description of each table with what the file really holds, and dropAllTables removes
 * the same eleven tables. The SQL strings and the TableInfo objects describe one schema twice, so
 * a change to one side must be copied to the other or validation fails.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import androidx.sqlite.SQLite;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Room calls each hook with the connection it is using at that moment. The only field is the
 * owning database, which is used by onOpen alone.
 */
public final class ParkingDatabaseOpenDelegate extends RoomOpenDelegate {
  /**
   * The owning database object. It is set once in the constructor, and onOpen calls its
   * initInvalidationTracker on each opened connection.
   */
  public final ParkingDatabase_Impl database;

  /**
   * Stores the owning database after passing the fixed schema version and hashes to
   * RoomOpenDelegate.
   */
  public ParkingDatabaseOpenDelegate(final ParkingDatabase_Impl database) {
    // The arguments are schema version 1, the identity hash and a second hash. The first hash must
    // equal the value that createAllTables writes into room_master_table, because Room compares
    // the stored value with this one when it opens the file.
    super(1, "3b7cd987770d6a665922d9704a6066eb", "cacbe9a9588fd928e1740d67393cc465");
    this.database = database;
  }

  // Creates every table and index of the parking schema and stores the identity hash.
  @Override
  public final void createAllTables(final SQLiteConnection db) {
    // date is the whole primary key of holiday and also the only column of index_holiday_date.
    // onValidateSchema expects that explicit index by name, so removing it here alone would make
    // validation fail.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `holiday` (`date` TEXT NOT NULL, PRIMARY KEY(`date`))");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_holiday_date` ON `holiday` (`date`)");
    // Only id, uuid, lat and lon are NOT NULL, and every other column accepts null. tariff_id
    // references tariff even though tariff is created further down. SQLite accepts a foreign key
    // to a table that does not exist yet and checks it only when rows change, so this creation
    // order works.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `parking` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT, `name_norm` TEXT, `area` REAL, `street_address` TEXT, `address_region` TEXT, `address_locality` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `min_lat` REAL, `min_lon` REAL, `max_lat` REAL, `max_lon` REAL, `geometry` TEXT, `primary_source` TEXT, `spot_count` INTEGER, `spot_count_disabled` INTEGER, `spot_count_charging` INTEGER, `payment_discovery_url` TEXT, `payment_android_url` TEXT, `payment_ios_url` TEXT, `payment_web_url` TEXT, `reservation_type` TEXT, `reservation_discovery_url` TEXT, `reservation_android_url` TEXT, `reservation_ios_url` TEXT, `reservation_web_url` TEXT, `security` INTEGER, `covered` INTEGER, `has_occupancy_info` INTEGER, `prohibitions_lpg_cng` INTEGER, `prohibitions_bus` INTEGER, `prohibitions_truck` INTEGER, `prohibitions_motorcycle` INTEGER, `prohibitions_bicycle` INTEGER, `prohibitions_trailer` INTEGER, `parking_type` TEXT, `parking_policy` TEXT, `max_charge` REAL, `max_duration` REAL, `filter` TEXT, `access_dedicated_to` TEXT, `information_url` TEXT, `tariff_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`tariff_id`) REFERENCES `tariff`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    // Each index created here has a TableInfo.Index with the same name and column in
    // onValidateSchema. Renaming an index in only one of the two places breaks validation.
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_lat` ON `parking` (`lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_lon` ON `parking` (`lon`)");
    // Each bounding-box bound (min_lat, min_lon, max_lat, max_lon) gets its own single-column
    // index, so a range condition on any one bound can be answered from an index instead of a full
    // scan.
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_min_lat` ON `parking` (`min_lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_min_lon` ON `parking` (`min_lon`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_max_lat` ON `parking` (`max_lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_max_lon` ON `parking` (`max_lon`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_name_norm` ON `parking` (`name_norm`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_tariff_id` ON `parking` (`tariff_id`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_parking_policy` ON `parking` (`parking_policy`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_filter` ON `parking` (`filter`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_reservation_type` ON `parking` (`reservation_type`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_access_dedicated_to` ON `parking` (`access_dedicated_to`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_name` ON `parking` (`name`)");
    // A composite index serves lookups that constrain a leading prefix of its columns. For
    // example, it helps a query that fixes parking_policy and filter and then compares name_norm.
    // It does not help a query on name_norm alone, which index_parking_name_norm covers.
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_parking_policy_filter_name_norm` ON `parking` (`parking_policy`, `filter`, `name_norm`)");
    // This works the same way: parking_policy and filter first, then lat and lon. A condition on
    // lat without parking_policy cannot use this index and relies on index_parking_lat.
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_parking_policy_filter_lat_lon` ON `parking` (`parking_policy`, `filter`, `lat`, `lon`)");
    // Bike parking stands alone, with no foreign keys. Only id, uuid, lat and lon must be
    // non-null.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `parking_bike` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT, `name_norm` TEXT, `address_formatted` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT, `spot_count` INTEGER, PRIMARY KEY(`id`))");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_bike_lat` ON `parking_bike` (`lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_bike_lon` ON `parking_bike` (`lon`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_bike_name_norm` ON `parking_bike` (`name_norm`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_bike_name` ON `parking_bike` (`name`)");
    // Each entrance belongs to a parking row through parking_id. With foreign keys on, inserting
    // an entrance whose parking_id matches no parking.id fails. Deleting a parking row that
    // entrances still reference also fails, because NO ACTION checks at the end of the statement
    // and does not cascade.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `parking_entrance` (`id` INTEGER NOT NULL, `parking_id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `entry` INTEGER, `exit` INTEGER, `car` INTEGER, `walk` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parking_id`) REFERENCES `parking`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_entrance_lat` ON `parking_entrance` (`lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_entrance_lon` ON `parking_entrance` (`lon`)");
    // Indexing the child key lets SQLite find the referencing entrances without a full scan
    // whenever a parking row is deleted or its id changes while enforcement is on.
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_entrance_parking_id` ON `parking_entrance` (`parking_id`)");
    // tariff_id here is TEXT and has no foreign key, unlike parking.tariff_id, which is INTEGER
    // and references tariff. The index on it still supports lookups by that value.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `parking_machine` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `code` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `type` TEXT, `valid_from` TEXT, `tariff_id` TEXT, `primary_source` TEXT, PRIMARY KEY(`id`))");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_machine_lat` ON `parking_machine` (`lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_machine_lon` ON `parking_machine` (`lon`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_machine_tariff_id` ON `parking_machine` (`tariff_id`)");
    // Opening hours hang off parking through parking_id. Only id and parking_id are NOT NULL, so
    // the validity dates, day, start, end and the remaining flags may all be null.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `parking_opening_hour` (`id` INTEGER NOT NULL, `parking_id` INTEGER NOT NULL, `valid_from` TEXT, `valid_to` TEXT, `day_in_week` INTEGER, `start` TEXT, `end` TEXT, `ph` INTEGER, `maximum_duration` INTEGER, `disc_parking` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parking_id`) REFERENCES `parking`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_opening_hour_parking_id` ON `parking_opening_hour` (`parking_id`)");
    // Spaces store only bounding-box columns and geometry, with no single lat/lon point. Each
    // bound is indexed the same way as in parking, and parking_id is indexed as a child key.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `parking_space` (`id` INTEGER NOT NULL, `parking_id` INTEGER NOT NULL, `min_lat` REAL, `min_lon` REAL, `max_lat` REAL, `max_lon` REAL, `geometry` TEXT, `capacity` INTEGER, `access_dedicated_to` TEXT, `restriction` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parking_id`) REFERENCES `parking`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_space_min_lat` ON `parking_space` (`min_lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_space_min_lon` ON `parking_space` (`min_lon`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_space_max_lat` ON `parking_space` (`max_lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_space_max_lon` ON `parking_space` (`max_lon`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_space_parking_id` ON `parking_space` (`parking_id`)");
    // Towers have no uuid column and no foreign key. Only id, lat and lon are NOT NULL.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `parking_tower` (`id` INTEGER NOT NULL, `name` TEXT, `name_norm` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `operator` TEXT, `rules` TEXT, `price` REAL, `logo_url` TEXT, `city_name` TEXT, PRIMARY KEY(`id`))");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_tower_lat` ON `parking_tower` (`lat`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_tower_lon` ON `parking_tower` (`lon`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_tower_name_norm` ON `parking_tower` (`name_norm`)");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_parking_tower_name` ON `parking_tower` (`name`)");
    // uuid and primary_source must be present. index_tariff_uuid is not unique, so nothing in the
    // schema stops two tariff rows from sharing a uuid.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `tariff` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `primary_source` TEXT NOT NULL, `maximum_duration` INTEGER, `valid_from` TEXT, `valid_to` TEXT, `payment_mode` TEXT, `url` TEXT, `free_of_charge` INTEGER, `payment_methods` TEXT, PRIMARY KEY(`id`))");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_tariff_uuid` ON `tariff` (`uuid`)");
    // Charges reference tariff, and periods reference charges, which forms the chain
    // tariff_periods_of_time to tariff_charges to tariff. Once foreign keys are on, a tariff
    // cannot be deleted while a charge still points at it.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `tariff_charges` (`id` INTEGER NOT NULL, `tariff_id` INTEGER NOT NULL, `charge` REAL, `charge_type` TEXT, `charge_order_index` INTEGER, `charge_interval` INTEGER, `max_iteration_of_charges` INTEGER, `min_iteration_of_charges` INTEGER, `valid_from` TEXT, `valid_to` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`tariff_id`) REFERENCES `tariff`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_tariff_charges_tariff_id` ON `tariff_charges` (`tariff_id`)");
    // Apart from id and charge_id, start is the only NOT NULL column here, while end may be null.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `tariff_periods_of_time` (`id` INTEGER NOT NULL, `charge_id` INTEGER NOT NULL, `ph` INTEGER, `start` TEXT NOT NULL, `end` TEXT, `day_in_week` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`charge_id`) REFERENCES `tariff_charges`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_tariff_periods_of_time_charge_id` ON `tariff_periods_of_time` (`charge_id`)");
    // Room's bookkeeping table sits beside the parking tables. It is not in dropAllTables' list
    // and is not checked by onValidateSchema.
    SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on the fixed primary key 42 keeps exactly one row. Running this again
    // overwrites identity_hash instead of adding a second row. The string is the same hash given
    // as the first hash to the constructor.
    SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b7cd987770d6a665922d9704a6066eb')");
  }

  // Drops every table of the parking schema.
  @Override
  public final void dropAllTables(final SQLiteConnection db) {
    // IF EXISTS turns each drop into a no-op when the table is absent, so this works on a schema
    // that was only partly created. room_master_table is not among the tables dropped.
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `holiday`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `parking`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `parking_bike`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `parking_entrance`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `parking_machine`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `parking_opening_hour`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `parking_space`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `parking_tower`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `tariff`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `tariff_charges`");
    SQLite.execSQL(db, "DROP TABLE IF EXISTS `tariff_periods_of_time`");
  }

  /**
   * Runs no statements. All tables, indices and the identity row come from createAllTables.
   */
  @Override
  public final void onCreate(final SQLiteConnection db) {
  }

  // Turns on foreign key enforcement and hands the connection to the database.
  @Override
  public final void onOpen(final SQLiteConnection db) {
    SQLite.execSQL(db, "PRAGMA foreign_keys = ON");
    database.initInvalidationTracker(db);
  }

  /**
   * Adds no work after migrations finish.
   */
  @Override
  public final void onPostMigrate(final SQLiteConnection db) {
  }

  @Override
  public final void onPreMigrate(final SQLiteConnection db) {
    // Removes the triggers Room uses to keep FTS tables in sync before any migration step runs.
    // None of the tables created in this schema is an FTS table.
    DBUtil.dropFtsSyncTriggers(db);
  }

  // Compares each table's expected schema with the one found in the database.
  @Override
  public final RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection db) {
    // Every table is checked with the same steps. The code builds the expected columns, foreign
    // keys and indices, wraps them in a TableInfo, reads the real table, and returns at the first
    // table whose two descriptions differ. Each HashMap or HashSet capacity equals the number of
    // entries added. For example, HashMap(45) for parking gets 64 slots with a resize threshold of
    // 48, so its 45 columns fit without rehashing.
    final Map<String, TableInfo.Column> _columnsHoliday = new HashMap<String, TableInfo.Column>(1);
    // The arguments are the name, the declared type, whether NOT NULL is required, the position in
    // the primary key, and the expected default, where null means none. date is holiday's only key
    // column, so it takes true and position 1.
    _columnsHoliday.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, 1));
    // An empty set with capacity 0, because holiday declares no foreign keys. The expectation of
    // none is still compared with the keys that are found.
    final Set<TableInfo.ForeignKey> _foreignKeysHoliday = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesHoliday = new HashSet<TableInfo.Index>(1);
    // The Index arguments are the name, the unique flag, the columns and their sort orders. false
    // matches a plain CREATE INDEX, and ASC matches the order recorded when no direction is
    // written.
    _indicesHoliday.add(new TableInfo.Index("index_holiday_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
    final TableInfo _infoHoliday = new TableInfo("holiday", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday);
    // Reads the table's real columns, foreign keys and indices from this connection.
    final TableInfo _existingHoliday = TableInfo.read(db, "holiday");
    // equals compares the expected description with the one read. A missing table, or any column,
    // key or index that differs, makes them unequal and ends validation here, so later tables are
    // not checked.
    if (!_infoHoliday.equals(_existingHoliday)) {
      // The message names the table and its entity class, then prints both descriptions in full,
      // so the difference can be found by comparing the Expected and Found parts.
      return new RoomOpenDelegate.ValidationResult(false, "holiday(cz.pelvedex.praguepublictransport.database.data.ParkingHoliday).\n"
              + " Expected:\n" + _infoHoliday + "\n"
              + " Found:\n" + _existingHoliday);
    }
    // There are 45 columns, matching the parking CREATE TABLE statement one for one. Only id,
    // uuid, lat and lon are expected to be NOT NULL, and only id has a primary key position, which
    // is 1.
    final Map<String, TableInfo.Column> _columnsParking = new HashMap<String, TableInfo.Column>(45);
    _columnsParking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsParking.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
    _columnsParking.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
    _columnsParking.put("name_norm", new TableInfo.Column("name_norm", "TEXT", false, 0, null, 1));
    _columnsParking.put("area", new TableInfo.Column("area", "REAL", false, 0, null, 1));
    _columnsParking.put("street_address", new TableInfo.Column("street_address", "TEXT", false, 0, null, 1));
    _columnsParking.put("address_region", new TableInfo.Column("address_region", "TEXT", false, 0, null, 1));
    _columnsParking.put("address_locality", new TableInfo.Column("address_locality", "TEXT", false, 0, null, 1));
    _columnsParking.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
    _columnsParking.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
    _columnsParking.put("min_lat", new TableInfo.Column("min_lat", "REAL", false, 0, null, 1));
    _columnsParking.put("min_lon", new TableInfo.Column("min_lon", "REAL", false, 0, null, 1));
    _columnsParking.put("max_lat", new TableInfo.Column("max_lat", "REAL", false, 0, null, 1));
    _columnsParking.put("max_lon", new TableInfo.Column("max_lon", "REAL", false, 0, null, 1));
    _columnsParking.put("geometry", new TableInfo.Column("geometry", "TEXT", false, 0, null, 1));
    _columnsParking.put("primary_source", new TableInfo.Column("primary_source", "TEXT", false, 0, null, 1));
    _columnsParking.put("spot_count", new TableInfo.Column("spot_count", "INTEGER", false, 0, null, 1));
    _columnsParking.put("spot_count_disabled", new TableInfo.Column("spot_count_disabled", "INTEGER", false, 0, null, 1));
    _columnsParking.put("spot_count_charging", new TableInfo.Column("spot_count_charging", "INTEGER", false, 0, null, 1));
    _columnsParking.put("payment_discovery_url", new TableInfo.Column("payment_discovery_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("payment_android_url", new TableInfo.Column("payment_android_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("payment_ios_url", new TableInfo.Column("payment_ios_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("payment_web_url", new TableInfo.Column("payment_web_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("reservation_type", new TableInfo.Column("reservation_type", "TEXT", false, 0, null, 1));
    _columnsParking.put("reservation_discovery_url", new TableInfo.Column("reservation_discovery_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("reservation_android_url", new TableInfo.Column("reservation_android_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("reservation_ios_url", new TableInfo.Column("reservation_ios_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("reservation_web_url", new TableInfo.Column("reservation_web_url", "TEXT", false, 0, null, 1));
    _columnsParking.put("security", new TableInfo.Column("security", "INTEGER", false, 0, null, 1));
    _columnsParking.put("covered", new TableInfo.Column("covered", "INTEGER", false, 0, null, 1));
    _columnsParking.put("has_occupancy_info", new TableInfo.Column("has_occupancy_info", "INTEGER", false, 0, null, 1));
    _columnsParking.put("prohibitions_lpg_cng", new TableInfo.Column("prohibitions_lpg_cng", "INTEGER", false, 0, null, 1));
    _columnsParking.put("prohibitions_bus", new TableInfo.Column("prohibitions_bus", "INTEGER", false, 0, null, 1));
    _columnsParking.put("prohibitions_truck", new TableInfo.Column("prohibitions_truck", "INTEGER", false, 0, null, 1));
    _columnsParking.put("prohibitions_motorcycle", new TableInfo.Column("prohibitions_motorcycle", "INTEGER", false, 0, null, 1));
    _columnsParking.put("prohibitions_bicycle", new TableInfo.Column("prohibitions_bicycle", "INTEGER", false, 0, null, 1));
    _columnsParking.put("prohibitions_trailer", new TableInfo.Column("prohibitions_trailer", "INTEGER", false, 0, null, 1));
    _columnsParking.put("parking_type", new TableInfo.Column("parking_type", "TEXT", false, 0, null, 1));
    _columnsParking.put("parking_policy", new TableInfo.Column("parking_policy", "TEXT", false, 0, null, 1));
    _columnsParking.put("max_charge", new TableInfo.Column("max_charge", "REAL", false, 0, null, 1));
    _columnsParking.put("max_duration", new TableInfo.Column("max_duration", "REAL", false, 0, null, 1));
    _columnsParking.put("filter", new TableInfo.Column("filter", "TEXT", false, 0, null, 1));
    _columnsParking.put("access_dedicated_to", new TableInfo.Column("access_dedicated_to", "TEXT", false, 0, null, 1));
    _columnsParking.put("information_url", new TableInfo.Column("information_url", "TEXT", false, 0, null, 1));
    // tariff_id is expected to be nullable INTEGER, the same type as the tariff.id column it
    // references.
    _columnsParking.put("tariff_id", new TableInfo.Column("tariff_id", "INTEGER", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysParking = new HashSet<TableInfo.ForeignKey>(1);
    // The ForeignKey arguments are the referenced table, the on-delete action, the on-update
    // action, the local columns and the referenced columns. Both actions are NO ACTION here,
    // matching the REFERENCES clause text.
    _foreignKeysParking.add(new TableInfo.ForeignKey("tariff", "NO ACTION", "NO ACTION", Arrays.asList("tariff_id"), Arrays.asList("id")));
    // These are the same fifteen indices that createAllTables creates on parking, including the
    // two composite ones.
    final Set<TableInfo.Index> _indicesParking = new HashSet<TableInfo.Index>(15);
    _indicesParking.add(new TableInfo.Index("index_parking_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_min_lat", false, Arrays.asList("min_lat"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_min_lon", false, Arrays.asList("min_lon"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_max_lat", false, Arrays.asList("max_lat"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_max_lon", false, Arrays.asList("max_lon"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_name_norm", false, Arrays.asList("name_norm"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_tariff_id", false, Arrays.asList("tariff_id"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_parking_policy", false, Arrays.asList("parking_policy"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_filter", false, Arrays.asList("filter"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_reservation_type", false, Arrays.asList("reservation_type"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_access_dedicated_to", false, Arrays.asList("access_dedicated_to"), Arrays.asList("ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
    // Column order in a composite index is part of the comparison. Listing these columns in a
    // different order would not match the index created by createAllTables.
    _indicesParking.add(new TableInfo.Index("index_parking_parking_policy_filter_name_norm", false, Arrays.asList("parking_policy", "filter", "name_norm"), Arrays.asList("ASC", "ASC", "ASC")));
    _indicesParking.add(new TableInfo.Index("index_parking_parking_policy_filter_lat_lon", false, Arrays.asList("parking_policy", "filter", "lat", "lon"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
    final TableInfo _infoParking = new TableInfo("parking", _columnsParking, _foreignKeysParking, _indicesParking);
    final TableInfo _existingParking = TableInfo.read(db, "parking");
    if (!_infoParking.equals(_existingParking)) {
      return new RoomOpenDelegate.ValidationResult(false, "parking(cz.pelvedex.praguepublictransport.models.parking.DbParking).\n"
              + " Expected:\n" + _infoParking + "\n"
              + " Found:\n" + _existingParking);
    }
    // parking_bike is expected to have nine columns, no foreign keys and four indices, matching
    // its CREATE TABLE and CREATE INDEX statements.
    final Map<String, TableInfo.Column> _columnsParkingBike = new HashMap<String, TableInfo.Column>(9);
    _columnsParkingBike.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsParkingBike.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
    _columnsParkingBike.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
    _columnsParkingBike.put("name_norm", new TableInfo.Column("name_norm", "TEXT", false, 0, null, 1));
    _columnsParkingBike.put("address_formatted", new TableInfo.Column("address_formatted", "TEXT", false, 0, null, 1));
    _columnsParkingBike.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
    _columnsParkingBike.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
    _columnsParkingBike.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
    _columnsParkingBike.put("spot_count", new TableInfo.Column("spot_count", "INTEGER", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysParkingBike = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesParkingBike = new HashSet<TableInfo.Index>(4);
    _indicesParkingBike.add(new TableInfo.Index("index_parking_bike_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
    _indicesParkingBike.add(new TableInfo.Index("index_parking_bike_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
    _indicesParkingBike.add(new TableInfo.Index("index_parking_bike_name_norm", false, Arrays.asList("name_norm"), Arrays.asList("ASC")));
    _indicesParkingBike.add(new TableInfo.Index("index_parking_bike_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
    final TableInfo _infoParkingBike = new TableInfo("parking_bike", _columnsParkingBike, _foreignKeysParkingBike, _indicesParkingBike);
    final TableInfo _existingParkingBike = TableInfo.read(db, "parking_bike");
    if (!_infoParkingBike.equals(_existingParkingBike)) {
      return new RoomOpenDelegate.ValidationResult(false, "parking_bike(cz.pelvedex.praguepublictransport.models.parking.ParkingBike).\n"
              + " Expected:\n" + _infoParkingBike + "\n"
              + " Found:\n" + _existingParkingBike);
    }
    // parking_entrance has eight columns. id, parking_id, lat and lon are NOT NULL, and entry,
    // exit, car and walk are nullable INTEGER columns.
    final Map<String, TableInfo.Column> _columnsParkingEntrance = new HashMap<String, TableInfo.Column>(8);
    _columnsParkingEntrance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsParkingEntrance.put("parking_id", new TableInfo.Column("parking_id", "INTEGER", true, 0, null, 1));
    _columnsParkingEntrance.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
    _columnsParkingEntrance.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
    _columnsParkingEntrance.put("entry", new TableInfo.Column("entry", "INTEGER", false, 0, null, 1));
    _columnsParkingEntrance.put("exit", new TableInfo.Column("exit", "INTEGER", false, 0, null, 1));
    _columnsParkingEntrance.put("car", new TableInfo.Column("car", "INTEGER", false, 0, null, 1));
    _columnsParkingEntrance.put("walk", new TableInfo.Column("walk", "INTEGER", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysParkingEntrance = new HashSet<TableInfo.ForeignKey>(1);
    // The expected link to parking.id must match the REFERENCES clause in createAllTables,
    // including both NO ACTION actions.
    _foreignKeysParkingEntrance.add(new TableInfo.ForeignKey("parking", "NO ACTION", "NO ACTION", Arrays.asList("parking_id"), Arrays.asList("id")));
    final Set<TableInfo.Index> _indicesParkingEntrance = new HashSet<TableInfo.Index>(3);
    _indicesParkingEntrance.add(new TableInfo.Index("index_parking_entrance_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
    _indicesParkingEntrance.add(new TableInfo.Index("index_parking_entrance_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
    _indicesParkingEntrance.add(new TableInfo.Index("index_parking_entrance_parking_id", false, Arrays.asList("parking_id"), Arrays.asList("ASC")));
    final TableInfo _infoParkingEntrance = new TableInfo("parking_entrance", _columnsParkingEntrance, _foreignKeysParkingEntrance, _indicesParkingEntrance);
    final TableInfo _existingParkingEntrance = TableInfo.read(db, "parking_entrance");
    if (!_infoParkingEntrance.equals(_existingParkingEntrance)) {
      return new RoomOpenDelegate.ValidationResult(false, "parking_entrance(cz.pelvedex.praguepublictransport.models.parking.ParkingEntrance).\n"
              + " Expected:\n" + _infoParkingEntrance + "\n"
              + " Found:\n" + _existingParkingEntrance);
    }
    final Map<String, TableInfo.Column> _columnsParkingMachine = new HashMap<String, TableInfo.Column>(9);
    _columnsParkingMachine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsParkingMachine.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
    _columnsParkingMachine.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
    _columnsParkingMachine.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
    _columnsParkingMachine.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
    _columnsParkingMachine.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
    _columnsParkingMachine.put("valid_from", new TableInfo.Column("valid_from", "TEXT", false, 0, null, 1));
    // tariff_id is expected as TEXT, matching its CREATE TABLE type. Changing the type in only one
    // of the two places fails validation.
    _columnsParkingMachine.put("tariff_id", new TableInfo.Column("tariff_id", "TEXT", false, 0, null, 1));
    _columnsParkingMachine.put("primary_source", new TableInfo.Column("primary_source", "TEXT", false, 0, null, 1));
    // No foreign key is expected for parking_machine. Adding a REFERENCES clause in
    // createAllTables without adding a ForeignKey here would make the two descriptions differ.
    final Set<TableInfo.ForeignKey> _foreignKeysParkingMachine = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesParkingMachine = new HashSet<TableInfo.Index>(3);
    _indicesParkingMachine.add(new TableInfo.Index("index_parking_machine_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
    _indicesParkingMachine.add(new TableInfo.Index("index_parking_machine_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
    _indicesParkingMachine.add(new TableInfo.Index("index_parking_machine_tariff_id", false, Arrays.asList("tariff_id"), Arrays.asList("ASC")));
    final TableInfo _infoParkingMachine = new TableInfo("parking_machine", _columnsParkingMachine, _foreignKeysParkingMachine, _indicesParkingMachine);
    final TableInfo _existingParkingMachine = TableInfo.read(db, "parking_machine");
    if (!_infoParkingMachine.equals(_existingParkingMachine)) {
      return new RoomOpenDelegate.ValidationResult(false, "parking_machine(cz.pelvedex.praguepublictransport.models.parking.DbParkingMachine).\n"
              + " Expected:\n" + _infoParkingMachine + "\n"
              + " Found:\n" + _existingParkingMachine);
    }
    // parking_opening_hour has ten columns, and only id and parking_id must be non-null. It has
    // one foreign key to parking and one index on parking_id.
    final Map<String, TableInfo.Column> _columnsParkingOpeningHour = new HashMap<String, TableInfo.Column>(10);
    _columnsParkingOpeningHour.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsParkingOpeningHour.put("parking_id", new TableInfo.Column("parking_id", "INTEGER", true, 0, null, 1));
    _columnsParkingOpeningHour.put("valid_from", new TableInfo.Column("valid_from", "TEXT", false, 0, null, 1));
    _columnsParkingOpeningHour.put("valid_to", new TableInfo.Column("valid_to", "TEXT", false, 0, null, 1));
    _columnsParkingOpeningHour.put("day_in_week", new TableInfo.Column("day_in_week", "INTEGER", false, 0, null, 1));
    _columnsParkingOpeningHour.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, 1));
    _columnsParkingOpeningHour.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, 1));
    _columnsParkingOpeningHour.put("ph", new TableInfo.Column("ph", "INTEGER", false, 0, null, 1));
    _columnsParkingOpeningHour.put("maximum_duration", new TableInfo.Column("maximum_duration", "INTEGER", false, 0, null, 1));
    _columnsParkingOpeningHour.put("disc_parking", new TableInfo.Column("disc_parking", "INTEGER", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysParkingOpeningHour = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysParkingOpeningHour.add(new TableInfo.ForeignKey("parking", "NO ACTION", "NO ACTION", Arrays.asList("parking_id"), Arrays.asList("id")));
    final Set<TableInfo.Index> _indicesParkingOpeningHour = new HashSet<TableInfo.Index>(1);
    _indicesParkingOpeningHour.add(new TableInfo.Index("index_parking_opening_hour_parking_id", false, Arrays.asList("parking_id"), Arrays.asList("ASC")));
    final TableInfo _infoParkingOpeningHour = new TableInfo("parking_opening_hour", _columnsParkingOpeningHour, _foreignKeysParkingOpeningHour, _indicesParkingOpeningHour);
    final TableInfo _existingParkingOpeningHour = TableInfo.read(db, "parking_opening_hour");
    if (!_infoParkingOpeningHour.equals(_existingParkingOpeningHour)) {
      return new RoomOpenDelegate.ValidationResult(false, "parking_opening_hour(cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour).\n"
              + " Expected:\n" + _infoParkingOpeningHour + "\n"
              + " Found:\n" + _existingParkingOpeningHour);
    }
    // parking_space has ten columns with the four nullable bounds, one foreign key to parking and
    // five indices: one per bound plus one on parking_id.
    final Map<String, TableInfo.Column> _columnsParkingSpace = new HashMap<String, TableInfo.Column>(10);
    _columnsParkingSpace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsParkingSpace.put("parking_id", new TableInfo.Column("parking_id", "INTEGER", true, 0, null, 1));
    _columnsParkingSpace.put("min_lat", new TableInfo.Column("min_lat", "REAL", false, 0, null, 1));
    _columnsParkingSpace.put("min_lon", new TableInfo.Column("min_lon", "REAL", false, 0, null, 1));
    _columnsParkingSpace.put("max_lat", new TableInfo.Column("max_lat", "REAL", false, 0, null, 1));
    _columnsParkingSpace.put("max_lon", new TableInfo.Column("max_lon", "REAL", false, 0, null, 1));
    _columnsParkingSpace.put("geometry", new TableInfo.Column("geometry", "TEXT", false, 0, null, 1));
    _columnsParkingSpace.put("capacity", new TableInfo.Column("capacity", "INTEGER", false, 0, null, 1));
    _columnsParkingSpace.put("access_dedicated_to", new TableInfo.Column("access_dedicated_to", "TEXT", false, 0, null, 1));
    _columnsParkingSpace.put("restriction", new TableInfo.Column("restriction", "TEXT", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysParkingSpace = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysParkingSpace.add(new TableInfo.ForeignKey("parking", "NO ACTION", "NO ACTION", Arrays.asList("parking_id"), Arrays.asList("id")));
    final Set<TableInfo.Index> _indicesParkingSpace = new HashSet<TableInfo.Index>(5);
    _indicesParkingSpace.add(new TableInfo.Index("index_parking_space_min_lat", false, Arrays.asList("min_lat"), Arrays.asList("ASC")));
    _indicesParkingSpace.add(new TableInfo.Index("index_parking_space_min_lon", false, Arrays.asList("min_lon"), Arrays.asList("ASC")));
    _indicesParkingSpace.add(new TableInfo.Index("index_parking_space_max_lat", false, Arrays.asList("max_lat"), Arrays.asList("ASC")));
    _indicesParkingSpace.add(new TableInfo.Index("index_parking_space_max_lon", false, Arrays.asList("max_lon"), Arrays.asList("ASC")));
    _indicesParkingSpace.add(new TableInfo.Index("index_parking_space_parking_id", false, Arrays.asList("parking_id"), Arrays.asList("ASC")));
    final TableInfo _infoParkingSpace = new TableInfo("parking_space", _columnsParkingSpace, _foreignKeysParkingSpace, _indicesParkingSpace);
    final TableInfo _existingParkingSpace = TableInfo.read(db, "parking_space");
    if (!_infoParkingSpace.equals(_existingParkingSpace)) {
      return new RoomOpenDelegate.ValidationResult(false, "parking_space(cz.pelvedex.praguepublictransport.models.parking.ParkingSpace).\n"
              + " Expected:\n" + _infoParkingSpace + "\n"
              + " Found:\n" + _existingParkingSpace);
    }
    // parking_tower has ten columns and no uuid. It has four indices and, as the empty set below
    // shows, no foreign keys.
    final Map<String, TableInfo.Column> _columnsParkingTower = new HashMap<String, TableInfo.Column>(10);
    _columnsParkingTower.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsParkingTower.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
    _columnsParkingTower.put("name_norm", new TableInfo.Column("name_norm", "TEXT", false, 0, null, 1));
    _columnsParkingTower.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
    _columnsParkingTower.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
    _columnsParkingTower.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, 1));
    _columnsParkingTower.put("rules", new TableInfo.Column("rules", "TEXT", false, 0, null, 1));
    _columnsParkingTower.put("price", new TableInfo.Column("price", "REAL", false, 0, null, 1));
    _columnsParkingTower.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, 1));
    _columnsParkingTower.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysParkingTower = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesParkingTower = new HashSet<TableInfo.Index>(4);
    _indicesParkingTower.add(new TableInfo.Index("index_parking_tower_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
    _indicesParkingTower.add(new TableInfo.Index("index_parking_tower_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
    _indicesParkingTower.add(new TableInfo.Index("index_parking_tower_name_norm", false, Arrays.asList("name_norm"), Arrays.asList("ASC")));
    _indicesParkingTower.add(new TableInfo.Index("index_parking_tower_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
    final TableInfo _infoParkingTower = new TableInfo("parking_tower", _columnsParkingTower, _foreignKeysParkingTower, _indicesParkingTower);
    final TableInfo _existingParkingTower = TableInfo.read(db, "parking_tower");
    if (!_infoParkingTower.equals(_existingParkingTower)) {
      return new RoomOpenDelegate.ValidationResult(false, "parking_tower(cz.pelvedex.praguepublictransport.models.parking.ParkingTower).\n"
              + " Expected:\n" + _infoParkingTower + "\n"
              + " Found:\n" + _existingParkingTower);
    }
    final Map<String, TableInfo.Column> _columnsTariff = new HashMap<String, TableInfo.Column>(10);
    _columnsTariff.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsTariff.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
    // primary_source is required in tariff, while the primary_source columns of parking and
    // parking_machine are nullable.
    _columnsTariff.put("primary_source", new TableInfo.Column("primary_source", "TEXT", true, 0, null, 1));
    _columnsTariff.put("maximum_duration", new TableInfo.Column("maximum_duration", "INTEGER", false, 0, null, 1));
    _columnsTariff.put("valid_from", new TableInfo.Column("valid_from", "TEXT", false, 0, null, 1));
    _columnsTariff.put("valid_to", new TableInfo.Column("valid_to", "TEXT", false, 0, null, 1));
    _columnsTariff.put("payment_mode", new TableInfo.Column("payment_mode", "TEXT", false, 0, null, 1));
    _columnsTariff.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
    _columnsTariff.put("free_of_charge", new TableInfo.Column("free_of_charge", "INTEGER", false, 0, null, 1));
    _columnsTariff.put("payment_methods", new TableInfo.Column("payment_methods", "TEXT", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysTariff = new HashSet<TableInfo.ForeignKey>(0);
    final Set<TableInfo.Index> _indicesTariff = new HashSet<TableInfo.Index>(1);
    // The index on uuid is non-unique, matching the CREATE INDEX statement, which has no UNIQUE
    // keyword.
    _indicesTariff.add(new TableInfo.Index("index_tariff_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
    final TableInfo _infoTariff = new TableInfo("tariff", _columnsTariff, _foreignKeysTariff, _indicesTariff);
    final TableInfo _existingTariff = TableInfo.read(db, "tariff");
    if (!_infoTariff.equals(_existingTariff)) {
      return new RoomOpenDelegate.ValidationResult(false, "tariff(cz.pelvedex.praguepublictransport.models.parking.ParkingTariff).\n"
              + " Expected:\n" + _infoTariff + "\n"
              + " Found:\n" + _existingTariff);
    }
    // tariff_charges has ten columns, and only id and tariff_id are NOT NULL. It has one foreign
    // key to tariff and one index on tariff_id.
    final Map<String, TableInfo.Column> _columnsTariffCharges = new HashMap<String, TableInfo.Column>(10);
    _columnsTariffCharges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsTariffCharges.put("tariff_id", new TableInfo.Column("tariff_id", "INTEGER", true, 0, null, 1));
    _columnsTariffCharges.put("charge", new TableInfo.Column("charge", "REAL", false, 0, null, 1));
    _columnsTariffCharges.put("charge_type", new TableInfo.Column("charge_type", "TEXT", false, 0, null, 1));
    _columnsTariffCharges.put("charge_order_index", new TableInfo.Column("charge_order_index", "INTEGER", false, 0, null, 1));
    _columnsTariffCharges.put("charge_interval", new TableInfo.Column("charge_interval", "INTEGER", false, 0, null, 1));
    _columnsTariffCharges.put("max_iteration_of_charges", new TableInfo.Column("max_iteration_of_charges", "INTEGER", false, 0, null, 1));
    _columnsTariffCharges.put("min_iteration_of_charges", new TableInfo.Column("min_iteration_of_charges", "INTEGER", false, 0, null, 1));
    _columnsTariffCharges.put("valid_from", new TableInfo.Column("valid_from", "TEXT", false, 0, null, 1));
    _columnsTariffCharges.put("valid_to", new TableInfo.Column("valid_to", "TEXT", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysTariffCharges = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeysTariffCharges.add(new TableInfo.ForeignKey("tariff", "NO ACTION", "NO ACTION", Arrays.asList("tariff_id"), Arrays.asList("id")));
    final Set<TableInfo.Index> _indicesTariffCharges = new HashSet<TableInfo.Index>(1);
    _indicesTariffCharges.add(new TableInfo.Index("index_tariff_charges_tariff_id", false, Arrays.asList("tariff_id"), Arrays.asList("ASC")));
    final TableInfo _infoTariffCharges = new TableInfo("tariff_charges", _columnsTariffCharges, _foreignKeysTariffCharges, _indicesTariffCharges);
    final TableInfo _existingTariffCharges = TableInfo.read(db, "tariff_charges");
    if (!_infoTariffCharges.equals(_existingTariffCharges)) {
      return new RoomOpenDelegate.ValidationResult(false, "tariff_charges(cz.pelvedex.praguepublictransport.models.parking.DbParkingTariffCharges).\n"
              + " Expected:\n" + _infoTariffCharges + "\n"
              + " Found:\n" + _existingTariffCharges);
    }
    final Map<String, TableInfo.Column> _columnsTariffPeriodsOfTime = new HashMap<String, TableInfo.Column>(6);
    _columnsTariffPeriodsOfTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columnsTariffPeriodsOfTime.put("charge_id", new TableInfo.Column("charge_id", "INTEGER", true, 0, null, 1));
    _columnsTariffPeriodsOfTime.put("ph", new TableInfo.Column("ph", "INTEGER", false, 0, null, 1));
    // start is expected to be NOT NULL, matching the CREATE TABLE text, while end stays nullable.
    _columnsTariffPeriodsOfTime.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, 1));
    _columnsTariffPeriodsOfTime.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, 1));
    _columnsTariffPeriodsOfTime.put("day_in_week", new TableInfo.Column("day_in_week", "INTEGER", false, 0, null, 1));
    final Set<TableInfo.ForeignKey> _foreignKeysTariffPeriodsOfTime = new HashSet<TableInfo.ForeignKey>(1);
    // This is the last link of the chain: periods point at tariff_charges.id through charge_id.
    _foreignKeysTariffPeriodsOfTime.add(new TableInfo.ForeignKey("tariff_charges", "NO ACTION", "NO ACTION", Arrays.asList("charge_id"), Arrays.asList("id")));
    final Set<TableInfo.Index> _indicesTariffPeriodsOfTime = new HashSet<TableInfo.Index>(1);
    _indicesTariffPeriodsOfTime.add(new TableInfo.Index("index_tariff_periods_of_time_charge_id", false, Arrays.asList("charge_id"), Arrays.asList("ASC")));
    final TableInfo _infoTariffPeriodsOfTime = new TableInfo("tariff_periods_of_time", _columnsTariffPeriodsOfTime, _foreignKeysTariffPeriodsOfTime, _indicesTariffPeriodsOfTime);
    final TableInfo _existingTariffPeriodsOfTime = TableInfo.read(db, "tariff_periods_of_time");
    if (!_infoTariffPeriodsOfTime.equals(_existingTariffPeriodsOfTime)) {
      return new RoomOpenDelegate.ValidationResult(false, "tariff_periods_of_time(cz.pelvedex.praguepublictransport.models.parking.DbParkingTariffPeriodsOfTime).\n"
              + " Expected:\n" + _infoTariffPeriodsOfTime + "\n"
              + " Found:\n" + _existingTariffPeriodsOfTime);
    }
    // Reached only when all eleven tables matched. Here the message is null and the result is
    // true.
    return new RoomOpenDelegate.ValidationResult(true, null);
  }
}
