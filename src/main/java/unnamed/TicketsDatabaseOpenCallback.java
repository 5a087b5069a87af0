package unnamed;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open-helper callback for the tickets database: schema version 13 with the tables ticket and
 * paymentCard.
 */
public final class TicketsDatabaseOpenCallback extends OpenHelperDelegate {
    public final TicketsDatabase_Impl database;

    public TicketsDatabaseOpenCallback(TicketsDatabase_Impl impl) {
        // The first hash must stay equal to the identity hash that createAllTables writes into
        // room_master_table.
        super(13, "aefd742ab2c8631486e7fdb88b3b5164", "c548fd05e04b46d225f9fb8b4670bee0");
        this.database = impl;
    }

    @Override
    public final void createAllTables(SupportDatabase db) {
        // Columns that are NOT NULL here (tid, rviTimestamp, hasInvoice, activationProtection)
        // must also be marked not-null in onValidateSchema. Otherwise validation fails on a
        // freshly created database. Any column change has to be made in both places.
        ObjectUtils2.executeStatement(db, "CREATE TABLE IF NOT EXISTS `ticket` (`tid` INTEGER NOT NULL, `etd` TEXT, `validSince` INTEGER, `validUntil` INTEGER, `validZones` TEXT, `issuerName` TEXT, `cancelReason` TEXT, `cancelledAt` INTEGER, `rviTimestamp` INTEGER NOT NULL, `rviKeys` TEXT, `hasInvoice` INTEGER NOT NULL, `transferredTo` TEXT, `activationProtection` INTEGER NOT NULL, `activatedAt` INTEGER, `product_notice` TEXT, `product_id` INTEGER, `product_cptp` INTEGER, `product_name` TEXT, `product_type` TEXT, `product_price` REAL, `product_vat_rate` INTEGER, `product_available_since` INTEGER, `product_available_until` INTEGER, `product_valid_duration` INTEGER, `product_valid_zones` TEXT, `product_excluded_zones` TEXT, `product_valid_zone_count` INTEGER, `product_zone_activation_required` INTEGER, `product_excludes_trains` INTEGER, `product_excludes_stations` TEXT, `product_is_cap_able` INTEGER, `product_pricing_type` INTEGER, `product_duration_type` INTEGER, `product_excludes_districts` TEXT, `notice_localizations_en` TEXT, `notice_localizations_uk` TEXT, `notice_localizations_cs` TEXT, PRIMARY KEY(`tid`))");
        ObjectUtils2.executeStatement(db, "CREATE TABLE IF NOT EXISTS `paymentCard` (`id` INTEGER NOT NULL, `name` TEXT, `paymentIdOriginal` TEXT, `longMaskedCln` TEXT, `maskedCln` TEXT, `expiration` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites that row
        // instead of adding a second one when this runs again.
        ObjectUtils2.executeStatement(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ObjectUtils2.executeStatement(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aefd742ab2c8631486e7fdb88b3b5164')");
    }

    @Override
    public final void dropAllTables(SupportDatabase db) {
        // Only the two data tables are dropped. room_master_table is kept.
        ObjectUtils2.executeStatement(db, "DROP TABLE IF EXISTS `ticket`");
        ObjectUtils2.executeStatement(db, "DROP TABLE IF EXISTS `paymentCard`");
    }

    @Override
    public final void onCreate(SupportDatabase db) {
    }

    @Override
    public final void onOpen(SupportDatabase db) {
        // Hands every newly opened connection to the database object.
        this.database.onConnectionOpened(db);
    }

    @Override
    public final void onPreMigrate(SupportDatabase db) {
    }

    @Override
    public final void onPostMigrate(SupportDatabase db) {
        MigrationUtils.afterMigration(db);
    }

    @Override
    public final OpenHelperDelegate.ValidationResult onValidateSchema(SupportDatabase db) {
        // Capacity 37 matches the number of ticket columns in createAllTables; paymentCard below
        // has 6.
        HashMap hashMap = new HashMap(37);
        hashMap.put("tid", new TableSchema.Column("tid", "INTEGER", true, 1, null, 1));
        hashMap.put("etd", new TableSchema.Column("etd", "TEXT", false, 0, null, 1));
        hashMap.put("validSince", new TableSchema.Column("validSince", "INTEGER", false, 0, null, 1));
        hashMap.put("validUntil", new TableSchema.Column("validUntil", "INTEGER", false, 0, null, 1));
        hashMap.put("validZones", new TableSchema.Column("validZones", "TEXT", false, 0, null, 1));
        hashMap.put("issuerName", new TableSchema.Column("issuerName", "TEXT", false, 0, null, 1));
        hashMap.put("cancelReason", new TableSchema.Column("cancelReason", "TEXT", false, 0, null, 1));
        hashMap.put("cancelledAt", new TableSchema.Column("cancelledAt", "INTEGER", false, 0, null, 1));
        hashMap.put("rviTimestamp", new TableSchema.Column("rviTimestamp", "INTEGER", true, 0, null, 1));
        hashMap.put("rviKeys", new TableSchema.Column("rviKeys", "TEXT", false, 0, null, 1));
        hashMap.put("hasInvoice", new TableSchema.Column("hasInvoice", "INTEGER", true, 0, null, 1));
        hashMap.put("transferredTo", new TableSchema.Column("transferredTo", "TEXT", false, 0, null, 1));
        hashMap.put("activationProtection", new TableSchema.Column("activationProtection", "INTEGER", true, 0, null, 1));
        hashMap.put("activatedAt", new TableSchema.Column("activatedAt", "INTEGER", false, 0, null, 1));
        hashMap.put("product_notice", new TableSchema.Column("product_notice", "TEXT", false, 0, null, 1));
        hashMap.put("product_id", new TableSchema.Column("product_id", "INTEGER", false, 0, null, 1));
        hashMap.put("product_cptp", new TableSchema.Column("product_cptp", "INTEGER", false, 0, null, 1));
        hashMap.put("product_name", new TableSchema.Column("product_name", "TEXT", false, 0, null, 1));
        hashMap.put("product_type", new TableSchema.Column("product_type", "TEXT", false, 0, null, 1));
        hashMap.put("product_price", new TableSchema.Column("product_price", "REAL", false, 0, null, 1));
        hashMap.put("product_vat_rate", new TableSchema.Column("product_vat_rate", "INTEGER", false, 0, null, 1));
        hashMap.put("product_available_since", new TableSchema.Column("product_available_since", "INTEGER", false, 0, null, 1));
        hashMap.put("product_available_until", new TableSchema.Column("product_available_until", "INTEGER", false, 0, null, 1));
        hashMap.put("product_valid_duration", new TableSchema.Column("product_valid_duration", "INTEGER", false, 0, null, 1));
        hashMap.put("product_valid_zones", new TableSchema.Column("product_valid_zones", "TEXT", false, 0, null, 1));
        hashMap.put("product_excluded_zones", new TableSchema.Column("product_excluded_zones", "TEXT", false, 0, null, 1));
        hashMap.put("product_valid_zone_count", new TableSchema.Column("product_valid_zone_count", "INTEGER", false, 0, null, 1));
        hashMap.put("product_zone_activation_required", new TableSchema.Column("product_zone_activation_required", "INTEGER", false, 0, null, 1));
        hashMap.put("product_excludes_trains", new TableSchema.Column("product_excludes_trains", "INTEGER", false, 0, null, 1));
        hashMap.put("product_excludes_stations", new TableSchema.Column("product_excludes_stations", "TEXT", false, 0, null, 1));
        hashMap.put("product_is_cap_able", new TableSchema.Column("product_is_cap_able", "INTEGER", false, 0, null, 1));
        hashMap.put("product_pricing_type", new TableSchema.Column("product_pricing_type", "INTEGER", false, 0, null, 1));
        hashMap.put("product_duration_type", new TableSchema.Column("product_duration_type", "INTEGER", false, 0, null, 1));
        hashMap.put("product_excludes_districts", new TableSchema.Column("product_excludes_districts", "TEXT", false, 0, null, 1));
        hashMap.put("notice_localizations_en", new TableSchema.Column("notice_localizations_en", "TEXT", false, 0, null, 1));
        hashMap.put("notice_localizations_uk", new TableSchema.Column("notice_localizations_uk", "TEXT", false, 0, null, 1));
        hashMap.put("notice_localizations_cs", new TableSchema.Column("notice_localizations_cs", "TEXT", false, 0, null, 1));
        TableSchema tableInfo = new TableSchema("ticket", hashMap, new HashSet(0), new HashSet(0));
        TableSchema existingTable = TableSchema.Companion.read(db, "ticket");
        // Validation stops at the first mismatch, so paymentCard is checked only when ticket
        // matches.
        if (!tableInfo.equals(existingTable)) {
            // The message carries both the expected and the found layout, so a mismatch can be
            // diagnosed from the log.
            return new OpenHelperDelegate.ValidationResult(false, "ticket(cz.pelvedex.praguepublictransport.models.Ticket).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTable);
        }
        HashMap hashMap2 = new HashMap(6);
        hashMap2.put("id", new TableSchema.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("name", new TableSchema.Column("name", "TEXT", false, 0, null, 1));
        hashMap2.put("paymentIdOriginal", new TableSchema.Column("paymentIdOriginal", "TEXT", false, 0, null, 1));
        hashMap2.put("longMaskedCln", new TableSchema.Column("longMaskedCln", "TEXT", false, 0, null, 1));
        hashMap2.put("maskedCln", new TableSchema.Column("maskedCln", "TEXT", false, 0, null, 1));
        hashMap2.put("expiration", new TableSchema.Column("expiration", "TEXT", false, 0, null, 1));
        TableSchema tableInfo2 = new TableSchema("paymentCard", hashMap2, new HashSet(0), new HashSet(0));
        TableSchema existingTable2 = TableSchema.Companion.read(db, "paymentCard");
        if (tableInfo2.equals(existingTable2)) {
            // Both tables match, so validation succeeds without a message.
            return new OpenHelperDelegate.ValidationResult(true, null);
        }
        return new OpenHelperDelegate.ValidationResult(false, "paymentCard(cz.pelvedex.praguepublictransport.models.PaymentCard).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existingTable2);
    }
}
