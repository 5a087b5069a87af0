/*
 * Room open delegate for the products database, covering four tables: product with its
 * product_translation rows, and customer_profile with its customer_profile_translation rows.
 * createAllTables builds the tables with their indices and records the identity hash, and
 * dropAllTables removes them. onValidateSchema compares the expected columns, foreign keys and
 * indices with what the connection reports, table by table, and stops at the first mismatch.
 * onOpen turns on foreign-key enforcement and starts the database's invalidation tracker.
 * onPostMigrate drops FTS sync triggers after a migration.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.ProductsDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ProductsDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Generated database whose invalidation tracker onOpen initialises; nothing else here uses it.
     */
    public final ProductsDatabase_Impl database;

    public ProductsDatabaseOpenDelegate(ProductsDatabase_Impl database) {
        // Schema version 1 plus the identity hash and legacy hash Room compares against the stored
        // value; the first hash is also written into room_master_table by createAllTables, so both
        // places must change together when the schema changes.
        super(1, "025d7a25afa344edd9294b52660046fd", "8ae03d3cbf77fed121849bc9d1d54be2");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // Product rows keyed by id; cptp, valid_zones, excluded_zones, valid_zone_count,
        // excludes_stations and excludes_districts are the only nullable columns, and
        // onValidateSchema expects exactly these names, types and nullability.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `product` (`id` INTEGER NOT NULL, `cptp` INTEGER, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `price` REAL NOT NULL, `vat_rate` INTEGER NOT NULL, `available_since` TEXT NOT NULL, `available_until` TEXT NOT NULL, `valid_duration` INTEGER NOT NULL, `valid_zones` TEXT, `excluded_zones` TEXT, `valid_zone_count` INTEGER, `zone_activation_required` INTEGER NOT NULL, `excludes_trains` INTEGER NOT NULL, `excludes_stations` TEXT, `is_cap_able` INTEGER NOT NULL, `pricing_type` INTEGER NOT NULL, `duration_type` INTEGER NOT NULL, `excludes_districts` TEXT, PRIMARY KEY(`id`))");
        // Seven single-column, non-unique indices follow; IF NOT EXISTS makes reruns harmless, and
        // each name must match an Index entry in onValidateSchema or validation fails.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_id` ON `product` (`id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_cptp` ON `product` (`cptp`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_type` ON `product` (`type`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_price` ON `product` (`price`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_available_since` ON `product` (`available_since`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_available_until` ON `product` (`available_until`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_valid_duration` ON `product` (`valid_duration`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `product_translation` (`product_translation_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `notice` TEXT NOT NULL, PRIMARY KEY(`product_translation_id`), FOREIGN KEY(`product_id`) REFERENCES `product`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_translation_product_id` ON `product_translation` (`product_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_product_translation_lang` ON `product_translation` (`lang`)");
        // Customer profiles keyed by cp; besides the key, only pass_type, allow_manual_selection
        // and excludes_trains are NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `customer_profile` (`cp` INTEGER NOT NULL, `pass_type` TEXT NOT NULL, `ticket_type_prague` TEXT, `ticket_type_region` TEXT, `ticket_type_all` TEXT, `allow_manual_selection` INTEGER NOT NULL, `excludes_trains` INTEGER NOT NULL, `manual_selection_order` INTEGER, `excludes_trains_zones` TEXT, `cp_including_trains_zones` TEXT, `includes_trains_zones` TEXT, `prepaid_zones` TEXT, PRIMARY KEY(`cp`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_customer_profile_cp` ON `customer_profile` (`cp`)");
        // With foreign keys enforced, inserting a translation whose cp has no customer_profile row
        // fails, so profiles must be stored before their translations.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `customer_profile_translation` (`id` INTEGER NOT NULL, `cp` INTEGER NOT NULL, `lang` TEXT NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`cp`) REFERENCES `customer_profile`(`cp`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_customer_profile_translation_cp` ON `customer_profile_translation` (`cp`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_customer_profile_translation_lang` ON `customer_profile_translation` (`lang`)");
        // Room's bookkeeping table; the row with id 42 holds the same identity hash given to the
        // constructor, which Room reads on later opens to detect a schema that does not match this
        // code.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '025d7a25afa344edd9294b52660046fd')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Only the four entity tables are dropped; SQLite removes their indices with them, and
        // room_master_table is kept.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `product`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `product_translation`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `customer_profile`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `customer_profile_translation`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        final int VERSION = ProductsDatabase_Impl.VERSION;
        // Starts change tracking on this connection so that observers of these tables are notified
        // of writes.
        database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        // Runs after any migration and removes FTS synchronisation triggers from the connection.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each table is checked the same way: build the expected TableInfo, read the actual one
        // from the connection, and compare. The first table that differs returns a failed result,
        // so later tables go unchecked. Column arguments are name, declared type, NOT NULL flag,
        // primary-key position (1 for the single key column, 0 otherwise) and default value. Each
        // map's capacity equals its column count, 19 here.
        final HashMap<String, TableInfo.Column> productColumns = new HashMap<String, TableInfo.Column>(19);
        productColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        productColumns.put("cptp", new TableInfo.Column("cptp", "INTEGER", false, 0, null, 1));
        productColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        productColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        productColumns.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        productColumns.put("vat_rate", new TableInfo.Column("vat_rate", "INTEGER", true, 0, null, 1));
        productColumns.put("available_since", new TableInfo.Column("available_since", "TEXT", true, 0, null, 1));
        productColumns.put("available_until", new TableInfo.Column("available_until", "TEXT", true, 0, null, 1));
        productColumns.put("valid_duration", new TableInfo.Column("valid_duration", "INTEGER", true, 0, null, 1));
        productColumns.put("valid_zones", new TableInfo.Column("valid_zones", "TEXT", false, 0, null, 1));
        productColumns.put("excluded_zones", new TableInfo.Column("excluded_zones", "TEXT", false, 0, null, 1));
        productColumns.put("valid_zone_count", new TableInfo.Column("valid_zone_count", "INTEGER", false, 0, null, 1));
        productColumns.put("zone_activation_required", new TableInfo.Column("zone_activation_required", "INTEGER", true, 0, null, 1));
        productColumns.put("excludes_trains", new TableInfo.Column("excludes_trains", "INTEGER", true, 0, null, 1));
        productColumns.put("excludes_stations", new TableInfo.Column("excludes_stations", "TEXT", false, 0, null, 1));
        productColumns.put("is_cap_able", new TableInfo.Column("is_cap_able", "INTEGER", true, 0, null, 1));
        productColumns.put("pricing_type", new TableInfo.Column("pricing_type", "INTEGER", true, 0, null, 1));
        productColumns.put("duration_type", new TableInfo.Column("duration_type", "INTEGER", true, 0, null, 1));
        // The nineteenth column and the table's foreign-key set both come from
        // Assertions.putAndCreateSet; nothing is added to this set afterwards, matching the
        // product DDL, which declares no foreign key.
        HashSet<TableInfo.ForeignKey> productForeignKeys = Assertions.putAndCreateSet(productColumns, "excludes_districts", new TableInfo.Column("excludes_districts", "TEXT", false, 0, null, 1), 0);
        final HashSet<TableInfo.Index> productIndices = new HashSet<TableInfo.Index>(7);
        // Expected indices mirror createAllTables: non-unique, one column each, ascending.
        productIndices.add(new TableInfo.Index("index_product_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        productIndices.add(new TableInfo.Index("index_product_cptp", false, Arrays.asList("cptp"), Arrays.asList("ASC")));
        productIndices.add(new TableInfo.Index("index_product_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        productIndices.add(new TableInfo.Index("index_product_price", false, Arrays.asList("price"), Arrays.asList("ASC")));
        productIndices.add(new TableInfo.Index("index_product_available_since", false, Arrays.asList("available_since"), Arrays.asList("ASC")));
        productIndices.add(new TableInfo.Index("index_product_available_until", false, Arrays.asList("available_until"), Arrays.asList("ASC")));
        productIndices.add(new TableInfo.Index("index_product_valid_duration", false, Arrays.asList("valid_duration"), Arrays.asList("ASC")));
        final TableInfo productInfo = new TableInfo("product", productColumns, productForeignKeys, productIndices);
        // Reads the table's columns, foreign keys and indices as SQLite reports them.
        final TableInfo productFound = TableInfo.Companion.read(connection, "product");
        // Any difference in a column attribute, a key or an index fails validation; the message
        // names the table and its entity class and prints both descriptions so they can be
        // compared.
        if (!productInfo.equals(productFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "product(cz.pelvedex.praguepublictransport.models.DbProduct).\n Expected:\n" + productInfo + "\n Found:\n" + productFound);
        }
        // Capacity 4: three columns are put here and notice is added through the helper.
        final HashMap<String, TableInfo.Column> translationColumns = new HashMap<String, TableInfo.Column>(4);
        translationColumns.put("product_translation_id", new TableInfo.Column("product_translation_id", "INTEGER", true, 1, null, 1));
        translationColumns.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, 1));
        translationColumns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> translationForeignKeys = Assertions.putAndCreateSet(translationColumns, "notice", new TableInfo.Column("notice", "TEXT", true, 0, null, 1), 1);
        // Must mirror the FOREIGN KEY clause in createAllTables: parent product, both NO ACTION
        // rules, and product_id paired with id.
        translationForeignKeys.add(new TableInfo.ForeignKey("product", "NO ACTION", "NO ACTION", Arrays.asList("product_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> translationIndices = new HashSet<TableInfo.Index>(2);
        translationIndices.add(new TableInfo.Index("index_product_translation_product_id", false, Arrays.asList("product_id"), Arrays.asList("ASC")));
        translationIndices.add(new TableInfo.Index("index_product_translation_lang", false, Arrays.asList("lang"), Arrays.asList("ASC")));
        final TableInfo translationInfo = new TableInfo("product_translation", translationColumns, translationForeignKeys, translationIndices);
        final TableInfo translationFound = TableInfo.Companion.read(connection, "product_translation");
        if (!translationInfo.equals(translationFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "product_translation(cz.pelvedex.praguepublictransport.database.data.ProductTranslation).\n Expected:\n" + translationInfo + "\n Found:\n" + translationFound);
        }
        // Capacity 12: eleven columns are put here and prepaid_zones is added through the helper.
        final HashMap<String, TableInfo.Column> profileColumns = new HashMap<String, TableInfo.Column>(12);
        profileColumns.put("cp", new TableInfo.Column("cp", "INTEGER", true, 1, null, 1));
        profileColumns.put("pass_type", new TableInfo.Column("pass_type", "TEXT", true, 0, null, 1));
        profileColumns.put("ticket_type_prague", new TableInfo.Column("ticket_type_prague", "TEXT", false, 0, null, 1));
        profileColumns.put("ticket_type_region", new TableInfo.Column("ticket_type_region", "TEXT", false, 0, null, 1));
        profileColumns.put("ticket_type_all", new TableInfo.Column("ticket_type_all", "TEXT", false, 0, null, 1));
        profileColumns.put("allow_manual_selection", new TableInfo.Column("allow_manual_selection", "INTEGER", true, 0, null, 1));
        profileColumns.put("excludes_trains", new TableInfo.Column("excludes_trains", "INTEGER", true, 0, null, 1));
        profileColumns.put("manual_selection_order", new TableInfo.Column("manual_selection_order", "INTEGER", false, 0, null, 1));
        profileColumns.put("excludes_trains_zones", new TableInfo.Column("excludes_trains_zones", "TEXT", false, 0, null, 1));
        profileColumns.put("cp_including_trains_zones", new TableInfo.Column("cp_including_trains_zones", "TEXT", false, 0, null, 1));
        profileColumns.put("includes_trains_zones", new TableInfo.Column("includes_trains_zones", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> profileForeignKeys = Assertions.putAndCreateSet(profileColumns, "prepaid_zones", new TableInfo.Column("prepaid_zones", "TEXT", false, 0, null, 1), 0);
        final HashSet<TableInfo.Index> profileIndices = new HashSet<TableInfo.Index>(1);
        // The only expected index, on the key column cp.
        profileIndices.add(new TableInfo.Index("index_customer_profile_cp", false, Arrays.asList("cp"), Arrays.asList("ASC")));
        final TableInfo profileInfo = new TableInfo("customer_profile", profileColumns, profileForeignKeys, profileIndices);
        final TableInfo profileFound = TableInfo.Companion.read(connection, "customer_profile");
        if (!profileInfo.equals(profileFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "customer_profile(cz.pelvedex.praguepublictransport.database.data.DbCustomerProfile).\n Expected:\n" + profileInfo + "\n Found:\n" + profileFound);
        }
        // Capacity 5: four columns here plus short_name from the helper.
        final HashMap<String, TableInfo.Column> profileTranslationColumns = new HashMap<String, TableInfo.Column>(5);
        profileTranslationColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        profileTranslationColumns.put("cp", new TableInfo.Column("cp", "INTEGER", true, 0, null, 1));
        profileTranslationColumns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        profileTranslationColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> profileTranslationForeignKeys = Assertions.putAndCreateSet(profileTranslationColumns, "short_name", new TableInfo.Column("short_name", "TEXT", true, 0, null, 1), 1);
        // Mirrors the cp foreign key in the DDL; the parent and child columns are both named cp.
        profileTranslationForeignKeys.add(new TableInfo.ForeignKey("customer_profile", "NO ACTION", "NO ACTION", Arrays.asList("cp"), Arrays.asList("cp")));
        final HashSet<TableInfo.Index> profileTranslationIndices = new HashSet<TableInfo.Index>(2);
        profileTranslationIndices.add(new TableInfo.Index("index_customer_profile_translation_cp", false, Arrays.asList("cp"), Arrays.asList("ASC")));
        profileTranslationIndices.add(new TableInfo.Index("index_customer_profile_translation_lang", false, Arrays.asList("lang"), Arrays.asList("ASC")));
        final TableInfo profileTranslationInfo = new TableInfo("customer_profile_translation", profileTranslationColumns, profileTranslationForeignKeys, profileTranslationIndices);
        final TableInfo profileTranslationFound = TableInfo.Companion.read(connection, "customer_profile_translation");
        if (!profileTranslationInfo.equals(profileTranslationFound)) {
            return new RoomOpenDelegate.ValidationResult(false, "customer_profile_translation(cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation).\n Expected:\n" + profileTranslationInfo + "\n Found:\n" + profileTranslationFound);
        }
        // Reached only when all four tables match; the null message goes with the success flag.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
