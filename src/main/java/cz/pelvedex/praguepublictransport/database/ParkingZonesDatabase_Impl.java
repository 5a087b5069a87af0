/*
 * Defines the Room database behind five SQLite tables: parking zones, holidays, tariffs,
 * off-street parking and parking towers. It also supplies five data access objects over them.
 * Opening goes through createOpenHelper, whose RoomOpenHelper delegate creates the tables and
 * indices on first use and stamps the identity hash. The same delegate checks each table's columns
 * and indices against the expected shape, and on open it records the connection and starts the
 * invalidation tracker. The five table names recur in the create, drop, validation, invalidation
 * and clear code, so adding or renaming a table means editing each of those places together.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.migration.AutoMigrationSpec;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.HolidayDao;
import unnamed.HolidayDao_Impl;
import unnamed.ParkingDao;
import unnamed.ParkingDao_Impl;
import unnamed.ParkingTowerDao;
import unnamed.ParkingTowerDao_Impl;
import unnamed.ParkingZoneDao;
import unnamed.ParkingZoneDao_Impl;
import unnamed.TariffDao;
import unnamed.TariffDao_Impl;

/**
 * Holds the five lazily built DAOs; the database instance itself is the lock for building them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingZonesDatabase_Impl extends ParkingZonesDatabase {
  // Volatile so that a thread taking the unlocked fast path in a getter sees either null or a
  // fully constructed DAO.
  private volatile ParkingZoneDao _parkingZoneDao;

  private volatile ParkingDao _parkingDao;

  private volatile HolidayDao _holidayDao;

  private volatile TariffDao _tariffDao;

  private volatile ParkingTowerDao _parkingTowerDao;

  // Builds the SQLite open helper; no table is touched here, since the delegate's methods run only
  // when the helper first opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Wraps the schema delegate together with the identity hash and the legacy hash
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Zone rows carry a bounding box (min/max lat/lon) next to the full geometry text. Each
        // box edge gets its own single-column index below, so a range filter on any one edge can
        // use an index; there is no composite box index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parking_zone` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `code` TEXT NOT NULL, `payment_link` TEXT NOT NULL, `tariff_text` TEXT, `min_lat` REAL NOT NULL, `min_lon` REAL NOT NULL, `max_lat` REAL NOT NULL, `max_lon` REAL NOT NULL, `geometry` TEXT NOT NULL, `street` TEXT, `street_norm` TEXT, `tariff_tid` TEXT NOT NULL, `tariff_cid` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_min_lat` ON `parking_zone` (`min_lat`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_min_lon` ON `parking_zone` (`min_lon`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_max_lat` ON `parking_zone` (`max_lat`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_max_lon` ON `parking_zone` (`max_lon`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_code` ON `parking_zone` (`code`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_category` ON `parking_zone` (`category`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_street` ON `parking_zone` (`street`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_tariff_tid` ON `parking_zone` (`tariff_tid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_zone_tariff_cid` ON `parking_zone` (`tariff_cid`)");
        // The date text is the primary key, so inserting a date that is already stored violates
        // the key instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `holiday` (`date` TEXT NOT NULL, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_holiday_date` ON `holiday` (`date`)");
        // All tariff values are stored as integers except the time window, which is kept as two
        // text columns with their own indices.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tariff` (`id` INTEGER NOT NULL, `tid` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `day_of_week` INTEGER NOT NULL, `price_per_hour` INTEGER NOT NULL, `max_parking_hours` INTEGER NOT NULL, `max_price` INTEGER NOT NULL, `time_from` TEXT NOT NULL, `time_to` TEXT NOT NULL, `is_holiday` INTEGER NOT NULL, `min_price` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_tid` ON `tariff` (`tid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_cid` ON `tariff` (`cid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_time_from` ON `tariff` (`time_from`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_time_to` ON `tariff` (`time_to`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_day_of_week` ON `tariff` (`day_of_week`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tariff_is_holiday` ON `tariff` (`is_holiday`)");
        // Unlike parking_zone, lat/lon are required here while the bounding box and geometry are
        // nullable, so a parking entry can exist as a bare point.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parking` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `total_spot_number` INTEGER, `payment_link` TEXT, `min_lat` REAL, `min_lon` REAL, `max_lat` REAL, `max_lon` REAL, `geometry` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_type` ON `parking` (`type`)");
        // Only id and coordinates are required; every descriptive column may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parking_tower` (`id` INTEGER NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `operator` TEXT, `rules` TEXT, `price` REAL, `logo_url` TEXT, `city_name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_lat` ON `parking_tower` (`lat`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_parking_tower_lon` ON `parking_tower` (`lon`)");
        // Room reads the hash in this single row on open and compares it with the identity hash
        // passed to RoomOpenHelper. The literal here must equal that constructor argument, or a
        // freshly created file is taken as a schema mismatch. INSERT OR REPLACE on the fixed id
        // keeps one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae4bce50fae14d98cc46b57c7fb007d8')");
      }

      // Drops the five data tables but not room_master_table, then tells each registered callback
      // that data was destroyed. The null check covers a database built with no callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `parking_zone`");
        _db.execSQL("DROP TABLE IF EXISTS `holiday`");
        _db.execSQL("DROP TABLE IF EXISTS `tariff`");
        _db.execSQL("DROP TABLE IF EXISTS `parking`");
        _db.execSQL("DROP TABLE IF EXISTS `parking_tower`");
        if (ParkingZonesDatabase_Impl.this.mCallbacks != null) {
          int _size = ParkingZonesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ParkingZonesDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables, so each callback sees the finished schema on a brand-new file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (ParkingZonesDatabase_Impl.this.mCallbacks != null) {
          int _size = ParkingZonesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ParkingZonesDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the connection before starting the invalidation tracker and before running the
      // callbacks, so everything after this line works against the just-opened database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        ParkingZonesDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (ParkingZonesDatabase_Impl.this.mCallbacks != null) {
          int _size = ParkingZonesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ParkingZonesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to happen before a migration; the schema has no FTS tables or other state to
      // prepare.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes any FTS synchronisation triggers left in the file after a migration; this schema
      // declares no shadow tables, so none belong here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in turn, it builds the expected TableInfo, reads the real one from the file
      // and compares them. The first mismatch returns false with an Expected/Found message naming
      // the table and its entity class. Tables after a failing one are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count (14). Primary-key position 1 marks id as the
        // sole key column, and 0 marks every other column; the notNull flags must mirror the NOT
        // NULL clauses in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsParkingZone = new HashMap<String, TableInfo.Column>(14);
        _columnsParkingZone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsParkingZone.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsParkingZone.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsParkingZone.put("payment_link", new TableInfo.Column("payment_link", "TEXT", true, 0, null, 1));
        _columnsParkingZone.put("tariff_text", new TableInfo.Column("tariff_text", "TEXT", false, 0, null, 1));
        _columnsParkingZone.put("min_lat", new TableInfo.Column("min_lat", "REAL", true, 0, null, 1));
        _columnsParkingZone.put("min_lon", new TableInfo.Column("min_lon", "REAL", true, 0, null, 1));
        _columnsParkingZone.put("max_lat", new TableInfo.Column("max_lat", "REAL", true, 0, null, 1));
        _columnsParkingZone.put("max_lon", new TableInfo.Column("max_lon", "REAL", true, 0, null, 1));
        _columnsParkingZone.put("geometry", new TableInfo.Column("geometry", "TEXT", true, 0, null, 1));
        _columnsParkingZone.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, 1));
        _columnsParkingZone.put("street_norm", new TableInfo.Column("street_norm", "TEXT", false, 0, null, 1));
        _columnsParkingZone.put("tariff_tid", new TableInfo.Column("tariff_tid", "TEXT", true, 0, null, 1));
        _columnsParkingZone.put("tariff_cid", new TableInfo.Column("tariff_cid", "TEXT", true, 0, null, 1));
        // Empty because no table in this schema declares foreign keys, so an existing file with
        // any foreign key on this table fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingZone = new HashSet<TableInfo.ForeignKey>(0);
        // All nine indices are non-unique and single-column ascending. For example, an installed
        // file missing index_parking_zone_street gives a different index set, so equality fails.
        final HashSet<TableInfo.Index> _indicesParkingZone = new HashSet<TableInfo.Index>(9);
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_min_lat", false, Arrays.asList("min_lat"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_min_lon", false, Arrays.asList("min_lon"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_max_lat", false, Arrays.asList("max_lat"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_max_lon", false, Arrays.asList("max_lon"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_street", false, Arrays.asList("street"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_tariff_tid", false, Arrays.asList("tariff_tid"), Arrays.asList("ASC")));
        _indicesParkingZone.add(new TableInfo.Index("index_parking_zone_tariff_cid", false, Arrays.asList("tariff_cid"), Arrays.asList("ASC")));
        final TableInfo _infoParkingZone = new TableInfo("parking_zone", _columnsParkingZone, _foreignKeysParkingZone, _indicesParkingZone);
        // Reads the columns, foreign keys and indices SQLite reports for the table as it exists on
        // disk.
        final TableInfo _existingParkingZone = TableInfo.read(_db, "parking_zone");
        // TableInfo equality covers name, columns, foreign keys and indices, so a changed
        // nullability, type or index is enough to reject the file.
        if (!_infoParkingZone.equals(_existingParkingZone)) {
          return new RoomOpenHelper.ValidationResult(false, "parking_zone(cz.pelvedex.praguepublictransport.database.data.DbParkingZone).\n"
                  + " Expected:\n" + _infoParkingZone + "\n"
                  + " Found:\n" + _existingParkingZone);
        }
        // Single text primary key plus its own index; the index must be listed here because
        // createAllTables creates it explicitly.
        final HashMap<String, TableInfo.Column> _columnsHoliday = new HashMap<String, TableInfo.Column>(1);
        _columnsHoliday.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHoliday = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHoliday = new HashSet<TableInfo.Index>(1);
        _indicesHoliday.add(new TableInfo.Index("index_holiday_date", false, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoHoliday = new TableInfo("holiday", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday);
        final TableInfo _existingHoliday = TableInfo.read(_db, "holiday");
        if (!_infoHoliday.equals(_existingHoliday)) {
          return new RoomOpenHelper.ValidationResult(false, "holiday(cz.pelvedex.praguepublictransport.database.data.ParkingZoneHoliday).\n"
                  + " Expected:\n" + _infoHoliday + "\n"
                  + " Found:\n" + _existingHoliday);
        }
        // Eleven columns, all NOT NULL, with id as the only key column; is_holiday is validated as
        // INTEGER, matching its create statement.
        final HashMap<String, TableInfo.Column> _columnsTariff = new HashMap<String, TableInfo.Column>(11);
        _columnsTariff.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTariff.put("tid", new TableInfo.Column("tid", "INTEGER", true, 0, null, 1));
        _columnsTariff.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
        _columnsTariff.put("day_of_week", new TableInfo.Column("day_of_week", "INTEGER", true, 0, null, 1));
        _columnsTariff.put("price_per_hour", new TableInfo.Column("price_per_hour", "INTEGER", true, 0, null, 1));
        _columnsTariff.put("max_parking_hours", new TableInfo.Column("max_parking_hours", "INTEGER", true, 0, null, 1));
        _columnsTariff.put("max_price", new TableInfo.Column("max_price", "INTEGER", true, 0, null, 1));
        _columnsTariff.put("time_from", new TableInfo.Column("time_from", "TEXT", true, 0, null, 1));
        _columnsTariff.put("time_to", new TableInfo.Column("time_to", "TEXT", true, 0, null, 1));
        _columnsTariff.put("is_holiday", new TableInfo.Column("is_holiday", "INTEGER", true, 0, null, 1));
        _columnsTariff.put("min_price", new TableInfo.Column("min_price", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariff = new HashSet<TableInfo.Index>(6);
        _indicesTariff.add(new TableInfo.Index("index_tariff_tid", false, Arrays.asList("tid"), Arrays.asList("ASC")));
        _indicesTariff.add(new TableInfo.Index("index_tariff_cid", false, Arrays.asList("cid"), Arrays.asList("ASC")));
        _indicesTariff.add(new TableInfo.Index("index_tariff_time_from", false, Arrays.asList("time_from"), Arrays.asList("ASC")));
        _indicesTariff.add(new TableInfo.Index("index_tariff_time_to", false, Arrays.asList("time_to"), Arrays.asList("ASC")));
        _indicesTariff.add(new TableInfo.Index("index_tariff_day_of_week", false, Arrays.asList("day_of_week"), Arrays.asList("ASC")));
        _indicesTariff.add(new TableInfo.Index("index_tariff_is_holiday", false, Arrays.asList("is_holiday"), Arrays.asList("ASC")));
        final TableInfo _infoTariff = new TableInfo("tariff", _columnsTariff, _foreignKeysTariff, _indicesTariff);
        final TableInfo _existingTariff = TableInfo.read(_db, "tariff");
        if (!_infoTariff.equals(_existingTariff)) {
          return new RoomOpenHelper.ValidationResult(false, "tariff(cz.pelvedex.praguepublictransport.database.data.ParkingZoneTariff).\n"
                  + " Expected:\n" + _infoTariff + "\n"
                  + " Found:\n" + _existingTariff);
        }
        // Thirteen columns, where only id, code, name, type, lat and lon are flagged notNull,
        // matching the nullable bounding box and geometry in the create statement.
        final HashMap<String, TableInfo.Column> _columnsParking = new HashMap<String, TableInfo.Column>(13);
        _columnsParking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsParking.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsParking.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsParking.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsParking.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsParking.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
        _columnsParking.put("total_spot_number", new TableInfo.Column("total_spot_number", "INTEGER", false, 0, null, 1));
        _columnsParking.put("payment_link", new TableInfo.Column("payment_link", "TEXT", false, 0, null, 1));
        _columnsParking.put("min_lat", new TableInfo.Column("min_lat", "REAL", false, 0, null, 1));
        _columnsParking.put("min_lon", new TableInfo.Column("min_lon", "REAL", false, 0, null, 1));
        _columnsParking.put("max_lat", new TableInfo.Column("max_lat", "REAL", false, 0, null, 1));
        _columnsParking.put("max_lon", new TableInfo.Column("max_lon", "REAL", false, 0, null, 1));
        _columnsParking.put("geometry", new TableInfo.Column("geometry", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParking = new HashSet<TableInfo.Index>(1);
        _indicesParking.add(new TableInfo.Index("index_parking_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoParking = new TableInfo("parking", _columnsParking, _foreignKeysParking, _indicesParking);
        final TableInfo _existingParking = TableInfo.read(_db, "parking");
        if (!_infoParking.equals(_existingParking)) {
          return new RoomOpenHelper.ValidationResult(false, "parking(cz.pelvedex.praguepublictransport.database.data.DbOffstreetParking).\n"
                  + " Expected:\n" + _infoParking + "\n"
                  + " Found:\n" + _existingParking);
        }
        // Nine columns; the only index pair is on the point coordinates, unlike the box-edge
        // indices of parking_zone.
        final HashMap<String, TableInfo.Column> _columnsParkingTower = new HashMap<String, TableInfo.Column>(9);
        _columnsParkingTower.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsParkingTower.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsParkingTower.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsParkingTower.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
        _columnsParkingTower.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, 1));
        _columnsParkingTower.put("rules", new TableInfo.Column("rules", "TEXT", false, 0, null, 1));
        _columnsParkingTower.put("price", new TableInfo.Column("price", "REAL", false, 0, null, 1));
        _columnsParkingTower.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, 1));
        _columnsParkingTower.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingTower = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParkingTower = new HashSet<TableInfo.Index>(2);
        _indicesParkingTower.add(new TableInfo.Index("index_parking_tower_lat", false, Arrays.asList("lat"), Arrays.asList("ASC")));
        _indicesParkingTower.add(new TableInfo.Index("index_parking_tower_lon", false, Arrays.asList("lon"), Arrays.asList("ASC")));
        final TableInfo _infoParkingTower = new TableInfo("parking_tower", _columnsParkingTower, _foreignKeysParkingTower, _indicesParkingTower);
        final TableInfo _existingParkingTower = TableInfo.read(_db, "parking_tower");
        if (!_infoParkingTower.equals(_existingParkingTower)) {
          return new RoomOpenHelper.ValidationResult(false, "parking_tower(cz.pelvedex.praguepublictransport.models.parking.ParkingTower).\n"
                  + " Expected:\n" + _infoParkingTower + "\n"
                  + " Found:\n" + _existingParkingTower);
        }
        // Reached only when all five tables matched; a null message accompanies success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ae4bce50fae14d98cc46b57c7fb007d8", "28b3233885a34ff711394d8b813e9641");
    // Passes the app context, database file name and the RoomOpenHelper callback into the factory
    // configuration; the factory comes from the Room builder configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Observers are notified per table name, so every data table must be listed here or writes to it
  // will not wake observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "parking_zone","holiday","tariff","parking","parking_tower");
  }

  // Deletes all rows from the five tables while keeping the schema. False tells performClear it
  // need not manage foreign-key enforcement, which holds because every table's foreign-key set in
  // validation is empty.
  @Override
  public final void clearAllTables() {
    super.performClear(false, "parking_zone", "holiday", "tariff", "parking", "parking_tower");
  }

  // Maps each DAO interface to the converter classes its implementation declares it needs, so Room
  // can check at build time that each one was supplied.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ParkingZoneDao.class, ParkingZoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingDao.class, ParkingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HolidayDao.class, HolidayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TariffDao.class, TariffDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingTowerDao.class, ParkingTowerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs exist; the delegate is at version 1 and no automatic upgrade path is
  // declared.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so any upgrade from an older version must come from manual migrations
  // or destructive fallback configured on the builder.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<Object>, Object> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked lazy creation: the unlocked read returns an existing DAO cheaply, and the
  // second null test inside the lock stops two racing threads from each building one.
  @Override
  public ParkingZoneDao getParkingZoneDao() {
    if (_parkingZoneDao != null) {
      return _parkingZoneDao;
    } else {
      synchronized(this) {
        if(_parkingZoneDao == null) {
          _parkingZoneDao = new ParkingZoneDao_Impl(this);
        }
        return _parkingZoneDao;
      }
    }
  }

  // Same lazy, locked, build-once pattern as the parking zone DAO; every caller shares the single
  // TariffDao_Impl bound to this database.
  @Override
  public TariffDao getTariffDao() {
    if (_tariffDao != null) {
      return _tariffDao;
    } else {
      synchronized(this) {
        if(_tariffDao == null) {
          _tariffDao = new TariffDao_Impl(this);
        }
        return _tariffDao;
      }
    }
  }

  // Same build-once pattern; the holiday DAO is created on first request and reused afterwards.
  @Override
  public HolidayDao getHolidayDao() {
    if (_holidayDao != null) {
      return _holidayDao;
    } else {
      synchronized(this) {
        if(_holidayDao == null) {
          _holidayDao = new HolidayDao_Impl(this);
        }
        return _holidayDao;
      }
    }
  }

  // Same build-once pattern for the off-street parking DAO, guarded by the database instance's
  // monitor.
  @Override
  public ParkingDao getParkingDao() {
    if (_parkingDao != null) {
      return _parkingDao;
    } else {
      synchronized(this) {
        if(_parkingDao == null) {
          _parkingDao = new ParkingDao_Impl(this);
        }
        return _parkingDao;
      }
    }
  }

  // Same build-once pattern for the parking tower DAO; after the first call, the volatile read
  // alone returns it.
  @Override
  public ParkingTowerDao getParkingTowerDao() {
    if (_parkingTowerDao != null) {
      return _parkingTowerDao;
    } else {
      synchronized(this) {
        if(_parkingTowerDao == null) {
          _parkingTowerDao = new ParkingTowerDao_Impl(this);
        }
        return _parkingTowerDao;
      }
    }
  }
}
