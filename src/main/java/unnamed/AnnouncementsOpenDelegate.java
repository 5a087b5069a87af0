/*
 * Tells Room how to create, open and check the announcement schema at version 1. createAllTables
 * builds the announcement table, its four single-column indexes and the master row that holds the
 * identity hash. onOpen passes each opened connection to the database's invalidation tracker.
 * onValidateSchema rebuilds the expected table description and compares it with what SQLite
 * reports, so it must list the same columns and indexes as createAllTables.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.AnnouncementsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AnnouncementsOpenDelegate extends RoomOpenDelegate {
   public final AnnouncementsDatabase_Impl database;

   public AnnouncementsOpenDelegate(AnnouncementsDatabase_Impl database) {
      // The arguments are the schema version, the identity hash and the legacy hash; the identity
      // hash must equal the value that createAllTables writes into room_master_table.
      super(1, "4c4759199a1256523241908ba8c42fb5", "f414f0e6e0d37e482cf118038ba1939c");
      this.database = database;
   }

   @Override
   public void createAllTables(SQLiteConnection connection) {
      // IF NOT EXISTS lets these statements run again without failing on an existing table or
      // index; only id and showBanner are NOT NULL.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `announcement` (`id` INTEGER NOT NULL, `description` TEXT, `url` TEXT, `showBanner` INTEGER NOT NULL, `bannerDescription` TEXT, `validSince` INTEGER, `validUntil` INTEGER, `validFor` TEXT, PRIMARY KEY(`id`))");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announcement_id` ON `announcement` (`id`)");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announcement_showBanner` ON `announcement` (`showBanner`)");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announcement_validSince` ON `announcement` (`validSince`)");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_announcement_validUntil` ON `announcement` (`validUntil`)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Row id 42 is the fixed slot for the identity hash, and INSERT OR REPLACE keeps it a single
      // row when run again.
      SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c4759199a1256523241908ba8c42fb5')");
   }

   @Override
   public void dropAllTables(SQLiteConnection connection) {
      // Only the announcement table is dropped, and SQLite drops its indexes with it;
      // room_master_table stays in place.
      SQLite.execSQL(connection, "DROP TABLE IF EXISTS `announcement`");
   }

   @Override
   public void onCreate(SQLiteConnection connection) {
   }

   @Override
   public void onOpen(SQLiteConnection connection) {
      // Registering the connection lets observers of the announcement table learn about writes
      // made through it.
      this.database.initInvalidationTracker(connection);
   }

   @Override
   public void onPreMigrate(SQLiteConnection connection) {
   }

   @Override
   public void onPostMigrate(SQLiteConnection connection) {
   }

   @Override
   public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
      HashMap columns = new HashMap(8);
      // The arguments are name, type, NOT NULL flag, primary-key position (1 for id, 0 for every
      // other column) and default value, matching the CREATE TABLE statement.
      columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
      columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, (String)null, 1));
      columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, (String)null, 1));
      columns.put("showBanner", new TableInfo.Column("showBanner", "INTEGER", true, 0, (String)null, 1));
      columns.put("bannerDescription", new TableInfo.Column("bannerDescription", "TEXT", false, 0, (String)null, 1));
      columns.put("validSince", new TableInfo.Column("validSince", "INTEGER", false, 0, (String)null, 1));
      columns.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", false, 0, (String)null, 1));
      // The eighth column, validFor, goes in through this helper, and the set it returns serves as
      // the expected foreign keys.
      HashSet foreignKeys = Assertions.putAndReturnEmptySet(columns, "validFor", new TableInfo.Column("validFor", "TEXT", false, 0, (String)null, 1), 0);
      HashSet indices = new HashSet(4);
      // Each index is non-unique over one ascending column, mirroring the CREATE INDEX statements.
      indices.add(new TableInfo.Index("index_announcement_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
      indices.add(new TableInfo.Index("index_announcement_showBanner", false, Arrays.asList("showBanner"), Arrays.asList("ASC")));
      indices.add(new TableInfo.Index("index_announcement_validSince", false, Arrays.asList("validSince"), Arrays.asList("ASC")));
      indices.add(new TableInfo.Index("index_announcement_validUntil", false, Arrays.asList("validUntil"), Arrays.asList("ASC")));
      TableInfo expected = new TableInfo("announcement", columns, foreignKeys, indices);
      TableInfo found = TableInfo.read(connection, "announcement");
      // Any difference in columns, foreign keys or indexes gives an invalid result whose message
      // prints both descriptions; a match gives a valid result with no message.
      return !expected.equals(found) ? new RoomOpenDelegate.ValidationResult(false, "announcement(cz.pelvedex.praguepublictransport.models.Announcement).\n Expected:\n" + expected + "\n Found:\n" + found) : new RoomOpenDelegate.ValidationResult(true, (String)null);
   }
}
