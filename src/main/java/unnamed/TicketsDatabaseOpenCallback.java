/*
 * Defines, creates and checks the schema of a Room database with two tables, ticket and
 * paymentCard. Room calls createAllTables on a new database, dropAllTables when it discards the
 * schema, onOpen after opening, and onValidateSchema to compare the tables on disk with the
 * expected columns. The identity hash passed to the superclass and the one written into
 * room_master_table are the same string, which is how Room tells whether the stored schema still
 * matches. The column lists in createAllTables and onValidateSchema must be kept in step.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class TicketsDatabaseOpenCallback extends RoomOpenDelegate {
    public final TicketsDatabase_Impl database;

    public TicketsDatabaseOpenCallback(TicketsDatabase_Impl impl) {
        // Schema version 13, followed by an identity hash and a legacy hash; the identity hash
        // must stay equal to the one inserted into room_master_table below.
        super(13, "aefd742ab2c8631486e7fdb88b3b5164", "c55ff5dbef8e55c0d2424204051ab20b");
        this.database = impl;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {
        // The ticket table also carries product fields with a product_ prefix and notice texts per
        // language. tid is the primary key, and rviTimestamp, hasInvoice and activationProtection
        // are the only other NOT NULL columns.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `ticket` (`tid` INTEGER NOT NULL, `etd` TEXT, `validSince` INTEGER, `validUntil` INTEGER, `validZones` TEXT, `issuerName` TEXT, `cancelReason` TEXT, `cancelledAt` INTEGER, `rviTimestamp` INTEGER NOT NULL, `rviKeys` TEXT, `hasInvoice` INTEGER NOT NULL, `transferredTo` TEXT, `activationProtection` INTEGER NOT NULL, `activatedAt` INTEGER, `product_notice` TEXT, `product_id` INTEGER, `product_cptp` INTEGER, `product_name` TEXT, `product_type` TEXT, `product_price` REAL, `product_vat_rate` INTEGER, `product_available_since` INTEGER, `product_available_until` INTEGER, `product_valid_duration` INTEGER, `product_valid_zones` TEXT, `product_excluded_zones` TEXT, `product_valid_zone_count` INTEGER, `product_zone_activation_required` INTEGER, `product_excludes_trains` INTEGER, `product_excludes_stations` TEXT, `product_is_cap_able` INTEGER, `product_pricing_type` INTEGER, `product_duration_type` INTEGER, `product_excludes_districts` TEXT, `notice_localizations_en` TEXT, `notice_localizations_uk` TEXT, `notice_localizations_cs` TEXT, PRIMARY KEY(`tid`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `paymentCard` (`id` INTEGER NOT NULL, `name` TEXT, `paymentIdOriginal` TEXT, `longMaskedCln` TEXT, `maskedCln` TEXT, `expiration` TEXT, PRIMARY KEY(`id`))");
        // INSERT OR REPLACE overwrites one fixed row, so running this again never adds a second
        // hash row.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aefd742ab2c8631486e7fdb88b3b5164')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        // Only the two data tables are dropped; room_master_table stays, and createAllTables
        // rewrites its hash.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `ticket`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `paymentCard`");
    }

    /**
     * No extra setup runs after the tables are created.
     */
    @Override
    public final void onCreate(SQLiteConnection db) {
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        // Hands the open connection to the database so that its invalidation tracker can watch the
        // tables for changes.
        this.database.initInvalidationTracker(db);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
    }

    /**
     * Validation stops at the first table that does not match and returns a message naming the
     * table, its model class, and the expected and found descriptions.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // Each Column gives the name, SQL type, not-null flag, primary key position (1 for the
        // key, 0 otherwise), no default value, and the same trailing flag for every column. These
        // must mirror the CREATE TABLE statement exactly or the equality check fails.
        HashMap hashMap = new HashMap(37);
        hashMap.put("tid", new TableInfo.Column("tid", "INTEGER", true, 1, null, 1));
        hashMap.put("etd", new TableInfo.Column("etd", "TEXT", false, 0, null, 1));
        hashMap.put("validSince", new TableInfo.Column("validSince", "INTEGER", false, 0, null, 1));
        hashMap.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", false, 0, null, 1));
        hashMap.put("validZones", new TableInfo.Column("validZones", "TEXT", false, 0, null, 1));
        hashMap.put("issuerName", new TableInfo.Column("issuerName", "TEXT", false, 0, null, 1));
        hashMap.put("cancelReason", new TableInfo.Column("cancelReason", "TEXT", false, 0, null, 1));
        hashMap.put("cancelledAt", new TableInfo.Column("cancelledAt", "INTEGER", false, 0, null, 1));
        // rviTimestamp is NOT NULL, so its not-null flag is true even though it is not a key.
        hashMap.put("rviTimestamp", new TableInfo.Column("rviTimestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("rviKeys", new TableInfo.Column("rviKeys", "TEXT", false, 0, null, 1));
        hashMap.put("hasInvoice", new TableInfo.Column("hasInvoice", "INTEGER", true, 0, null, 1));
        hashMap.put("transferredTo", new TableInfo.Column("transferredTo", "TEXT", false, 0, null, 1));
        hashMap.put("activationProtection", new TableInfo.Column("activationProtection", "INTEGER", true, 0, null, 1));
        hashMap.put("activatedAt", new TableInfo.Column("activatedAt", "INTEGER", false, 0, null, 1));
        hashMap.put("product_notice", new TableInfo.Column("product_notice", "TEXT", false, 0, null, 1));
        hashMap.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0, null, 1));
        hashMap.put("product_cptp", new TableInfo.Column("product_cptp", "INTEGER", false, 0, null, 1));
        hashMap.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, 1));
        hashMap.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0, null, 1));
        hashMap.put("product_price", new TableInfo.Column("product_price", "REAL", false, 0, null, 1));
        hashMap.put("product_vat_rate", new TableInfo.Column("product_vat_rate", "INTEGER", false, 0, null, 1));
        hashMap.put("product_available_since", new TableInfo.Column("product_available_since", "INTEGER", false, 0, null, 1));
        hashMap.put("product_available_until", new TableInfo.Column("product_available_until", "INTEGER", false, 0, null, 1));
        hashMap.put("product_valid_duration", new TableInfo.Column("product_valid_duration", "INTEGER", false, 0, null, 1));
        hashMap.put("product_valid_zones", new TableInfo.Column("product_valid_zones", "TEXT", false, 0, null, 1));
        hashMap.put("product_excluded_zones", new TableInfo.Column("product_excluded_zones", "TEXT", false, 0, null, 1));
        hashMap.put("product_valid_zone_count", new TableInfo.Column("product_valid_zone_count", "INTEGER", false, 0, null, 1));
        hashMap.put("product_zone_activation_required", new TableInfo.Column("product_zone_activation_required", "INTEGER", false, 0, null, 1));
        hashMap.put("product_excludes_trains", new TableInfo.Column("product_excludes_trains", "INTEGER", false, 0, null, 1));
        hashMap.put("product_excludes_stations", new TableInfo.Column("product_excludes_stations", "TEXT", false, 0, null, 1));
        hashMap.put("product_is_cap_able", new TableInfo.Column("product_is_cap_able", "INTEGER", false, 0, null, 1));
        hashMap.put("product_pricing_type", new TableInfo.Column("product_pricing_type", "INTEGER", false, 0, null, 1));
        hashMap.put("product_duration_type", new TableInfo.Column("product_duration_type", "INTEGER", false, 0, null, 1));
        hashMap.put("product_excludes_districts", new TableInfo.Column("product_excludes_districts", "TEXT", false, 0, null, 1));
        hashMap.put("notice_localizations_en", new TableInfo.Column("notice_localizations_en", "TEXT", false, 0, null, 1));
        hashMap.put("notice_localizations_uk", new TableInfo.Column("notice_localizations_uk", "TEXT", false, 0, null, 1));
        hashMap.put("notice_localizations_cs", new TableInfo.Column("notice_localizations_cs", "TEXT", false, 0, null, 1));
        // The two empty sets mean the expected table has no foreign keys and no indices.
        TableInfo tableInfo = new TableInfo("ticket", hashMap, new HashSet(0), new HashSet(0));
        // Reads the description of the live table from the connection for the comparison.
        TableInfo existingTable = TableInfo.Companion.read(db, "ticket");
        if (!tableInfo.equals(existingTable)) {
            return new RoomOpenDelegate.ValidationResult(false, "ticket(cz.pelvedex.praguepublictransport.models.Ticket).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTable);
        }
        HashMap hashMap2 = new HashMap(6);
        // id is the only primary key and the only NOT NULL column of paymentCard.
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap2.put("paymentIdOriginal", new TableInfo.Column("paymentIdOriginal", "TEXT", false, 0, null, 1));
        hashMap2.put("longMaskedCln", new TableInfo.Column("longMaskedCln", "TEXT", false, 0, null, 1));
        hashMap2.put("maskedCln", new TableInfo.Column("maskedCln", "TEXT", false, 0, null, 1));
        hashMap2.put("expiration", new TableInfo.Column("expiration", "TEXT", false, 0, null, 1));
        TableInfo tableInfo2 = new TableInfo("paymentCard", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo existingTable2 = TableInfo.Companion.read(db, "paymentCard");
        // A success result needs both tables to match, so paymentCard, checked last, decides the
        // final result.
        if (tableInfo2.equals(existingTable2)) {
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
        return new RoomOpenDelegate.ValidationResult(false, "paymentCard(cz.pelvedex.praguepublictransport.models.PaymentCard).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existingTable2);
    }
}
