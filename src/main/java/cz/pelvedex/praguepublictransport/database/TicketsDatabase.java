/*
 * Room database, built on SecureRoomDatabase, that stores tickets and payment cards and carries a
 * hand-written Migration for every schema step from version 1 to 13. Callers reach the shared
 * object through getInstance, which hands the held instance and the whole migration chain to
 * openDatabase and keeps its result in a static field. The ticket table mostly grows by ALTER
 * TABLE ADD COLUMN steps. At 2→3 and 7→8 it is instead rebuilt: ticket_new is created, rows are
 * copied, ticket is dropped and the copy is renamed. A pass table exists only between 4→5 and 6→7,
 * and paymentCard appears at 9→10.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.migration.Migration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cz.pelvedex.praguepublictransport.database.base.SecureRoomDatabase;

import unnamed.CardDaoBase;
import unnamed.AbstractTicketRepository;
import unnamed.Checks2;

/**
 * Abstract; TicketsDatabase_Impl in this package supplies the DAO getters, the tracked table list
 * and the open delegate.
 */
public abstract class TicketsDatabase extends SecureRoomDatabase  {

    /**
     * Shared handle, null until the first getInstance call and replaced there with whatever
     * openDatabase returns.
     */
    public static TicketsDatabase instance = null;

    /**
     * Locks on the class, so concurrent callers reach openDatabase one at a time. The migrations
     * are listed in version order, one per step from 1 to 13, so a file at any of those versions
     * has a chain up to 13. Leaving one out of this list breaks the chain from that version.
     */
    public static synchronized TicketsDatabase getInstance(Context context) {
        instance = (TicketsDatabase) openDatabase(context, instance, TicketsDatabase.class, "Tickets", "tickets_db", migration1To2, migration2To3, migration3To4, migration4To5, migration5To6,
                migration6To7, migration7To8, migration8To9, migration9To10, migration10To11, migration11To12, migration12To13);
        return instance;
    }

    /**
     * Declared as CardDaoBase; the Impl answers with a PaymentCardDao instance.
     */
    public abstract CardDaoBase getTicketDao();
    /**
     * Declared as AbstractTicketRepository; the Impl backs it with a TicketProvider.
     */
    public abstract AbstractTicketRepository getPaymentCardDao();

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Nullable TEXT, so existing tickets read NULL; the 2→3 rebuild copies this column
            // under the name product_notice_localizations.
            database.execSQL("ALTER TABLE ticket ADD COLUMN product_noticeLocalizations TEXT");
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Rebuild that moves the camelCase product columns to snake_case names. Order matters:
            // the copy must run before DROP TABLE removes the source rows, and the rename can only
            // take the name ticket once the old table is gone. product_cptp,
            // product_max_zone_count and product_notice are not in the INSERT list, so they start
            // NULL for every copied row. Example: a row with product_vatRate 21 lands with
            // product_vat_rate 21.
            Checks2.executeAll(database,
                    "CREATE TABLE ticket_new (tid INTEGER NOT NULL, etd TEXT, validSince INTEGER, validUntil INTEGER, validZones TEXT, " +
                            "issuerName TEXT, cancelReason TEXT, cancelledAt INTEGER," +
                            "rviTimestamp INTEGER NOT NULL, rviKeys TEXT, hasInvoice INTEGER NOT NULL, transferredTo TEXT," +
                            "activationProtection INTEGER NOT NULL, " +
                            "product_id INTEGER, product_cptp INTEGER, product_name TEXT, product_type TEXT, product_price REAL, product_vat_rate INTEGER, " +
                            "product_available_since INTEGER, product_available_until INTEGER, product_valid_duration REAL, product_valid_zones TEXT, " +
                            "product_excluded_zones TEXT, product_max_zone_count INTEGER, product_valid_zone_count INTEGER, " +
                            "product_zone_activation_required INTEGER NOT NULL, product_notice_localizations TEXT, product_notice TEXT, PRIMARY KEY(tid))",
                    "INSERT INTO ticket_new (tid, etd, validSince, validUntil, validZones, issuerName, cancelReason, cancelledAt, rviTimestamp, " +
                            "rviKeys, hasInvoice, transferredTo, activationProtection, " +
                            "product_id, product_name, product_type, product_price, product_vat_rate, product_available_since, product_available_until, product_valid_duration, " +
                            "product_valid_zones, product_excluded_zones, product_valid_zone_count, " +
                            "product_zone_activation_required, product_notice_localizations) " +
                            "SELECT tid, etd, validSince, validUntil, validZones, issuerName, cancelReason, cancelledAt, rviTimestamp, " +
                            "rviKeys, hasInvoice, transferredTo, activationProtection, " +
                            "product_id, product_name, product_type, product_price, product_vatRate, product_availableSince, product_availableUntil, product_validDuration, " +
                            "product_validZones, product_excludedZones, product_validZoneCount, " +
                            "product_zoneActivationRequired, product_noticeLocalizations FROM ticket",
                    "DROP TABLE ticket",
                    "ALTER TABLE ticket_new RENAME TO ticket");
        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite needs a non-null default when a NOT NULL column is added, so every existing
            // ticket gets 0 here.
            database.execSQL("ALTER TABLE ticket ADD COLUMN product_excludes_trains INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS turns this step into a no-op instead of a failure when pass is already
            // present; the table only lives through versions 5 and 6.
            database.execSQL("CREATE TABLE IF NOT EXISTS pass (id INTEGER NOT NULL, etd TEXT, cptp INTEGER NOT NULL, type TEXT, " +
                            "validDuration REAL NOT NULL, validSince INTEGER, validUntil INTEGER, validZones TEXT, " +
                            "zoneActivationRequired INTEGER NOT NULL, isTransferable INTEGER NOT NULL, issuerName TEXT, " +
                            "hasInvoice INTEGER NOT NULL, identifierId INTEGER NOT NULL, cancelReason TEXT, " +
                            "passKeysTimestamp INTEGER NOT NULL, passKeys TEXT, PRIMARY KEY(id))");
        }
    };

    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Nullable TEXT; tickets stored before version 6 read NULL.
            database.execSQL("ALTER TABLE ticket ADD COLUMN product_excludes_stations TEXT");
        }
    };

    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Removes pass and all its rows, with nothing copied elsewhere. A file that reached
            // version 5 or 6 through this chain has the table, since 4→5 created it.
            database.execSQL("DROP TABLE pass");
        }
    };

    public static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Second rebuild, using the same create, copy, drop and rename order as 2→3. The
            // INSERT and SELECT lists are paired by position, so they must stay in the same order.
            // product_notice_localizations and product_max_zone_count are not recreated, and their
            // data is lost. product_valid_duration changes from REAL to INTEGER.
            // product_excludes_trains and product_zone_activation_required lose NOT NULL. Under
            // SQLite INTEGER affinity, a copied 60.0 is stored as 60, while 1.5 stays 1.5.
            Checks2.executeAll(database,
                    "CREATE TABLE ticket_new (" +
                            "activationProtection INTEGER NOT NULL, " +
                            "cancelReason TEXT, " +
                            "cancelledAt INTEGER, " +
                            "etd TEXT, " +
                            "hasInvoice INTEGER NOT NULL, " +
                            "issuerName TEXT, " +
                            "product_available_since INTEGER, " +
                            "product_available_until INTEGER, " +
                            "product_cptp INTEGER, " +
                            "product_excluded_zones TEXT, " +
                            "product_excludes_stations TEXT, " +
                            "product_excludes_trains INTEGER, " +
                            "product_id INTEGER, " +
                            "product_name TEXT, " +
                            "product_notice TEXT, " +
                            "product_price REAL, " +
                            "product_type TEXT, " +
                            "product_valid_duration INTEGER, " +
                            "product_valid_zone_count INTEGER, " +
                            "product_valid_zones TEXT, " +
                            "product_vat_rate INTEGER, " +
                            "product_zone_activation_required INTEGER, " +
                            "rviKeys TEXT, " +
                            "rviTimestamp INTEGER NOT NULL, " +
                            "tid INTEGER NOT NULL, " +
                            "transferredTo TEXT," +
                            "validSince INTEGER, " +
                            "validUntil INTEGER, " +
                            "validZones TEXT, " +
                            "PRIMARY KEY(tid))",
                    "INSERT INTO ticket_new (" +
                            "activationProtection, " +
                            "cancelReason, " +
                            "cancelledAt, " +
                            "etd, " +
                            "hasInvoice, " +
                            "issuerName, " +
                            "product_available_since, " +
                            "product_available_until, " +
                            "product_cptp, " +
                            "product_excluded_zones, " +
                            "product_excludes_stations, " +
                            "product_excludes_trains, " +
                            "product_id, " +
                            "product_name, " +
                            "product_notice, " +
                            "product_price," +
                            "product_type, " +
                            "product_valid_duration, " +
                            "product_valid_zone_count, " +
                            "product_valid_zones, " +
                            "product_vat_rate, " +
                            "product_zone_activation_required, " +
                            "rviKeys, " +
                            "rviTimestamp, " +
                            "tid, " +
                            "transferredTo, " +
                            "validSince, " +
                            "validUntil, " +
                            "validZones" +
                            ")" +
                            "SELECT " +
                            "activationProtection, " +
                            "cancelReason, " +
                            "cancelledAt, " +
                            "etd, " +
                            "hasInvoice, " +
                            "issuerName, " +
                            "product_available_since, " +
                            "product_available_until, " +
                            "product_cptp, " +
                            "product_excluded_zones, " +
                            "product_excludes_stations, " +
                            "product_excludes_trains, " +
                            "product_id, " +
                            "product_name, " +
                            "product_notice, " +
                            "product_price, " +
                            "product_type, " +
                            "product_valid_duration, " +
                            "product_valid_zone_count, " +
                            "product_valid_zones, " +
                            "product_vat_rate, " +
                            "product_zone_activation_required, " +
                            "rviKeys, " +
                            "rviTimestamp, " +
                            "tid, " +
                            "transferredTo, " +
                            "validSince, " +
                            "validUntil, " +
                            "validZones " +
                            "FROM ticket",
                    "DROP TABLE ticket",
                    "ALTER TABLE ticket_new RENAME TO ticket");
        }
    };

    public static final Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each ALTER TABLE in SQLite adds one column, hence three statements; all three are
            // nullable INTEGER and read NULL for existing tickets.
            database.execSQL("ALTER TABLE ticket ADD COLUMN product_is_cap_able INTEGER");
            database.execSQL("ALTER TABLE ticket ADD COLUMN product_pricing_type INTEGER");
            database.execSQL("ALTER TABLE ticket ADD COLUMN product_duration_type INTEGER");
        }
    };

    public static final Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // paymentCard starts empty; IF NOT EXISTS keeps the step from failing if the table
            // already exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS paymentCard (id INTEGER NOT NULL, name TEXT, paymentIdOriginal TEXT, longMaskedCln TEXT, maskedCln TEXT, expiration TEXT, PRIMARY KEY(id))");
        }
    };

    public static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Nullable, so tickets stored before version 11 have a NULL activatedAt.
            database.execSQL("ALTER TABLE ticket ADD COLUMN activatedAt INTEGER");
        }
    };

    public static final Migration migration11To12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Nullable TEXT; older tickets read NULL.
            database.execSQL("ALTER TABLE ticket ADD COLUMN product_excludes_districts TEXT");
        }
    };

    public static final Migration migration12To13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Three nullable TEXT columns with the suffixes en, cs and uk; no existing data is
            // copied into them, so older tickets read NULL in each.
            database.execSQL("ALTER TABLE ticket ADD COLUMN notice_localizations_en TEXT");
            database.execSQL("ALTER TABLE ticket ADD COLUMN notice_localizations_cs TEXT");
            database.execSQL("ALTER TABLE ticket ADD COLUMN notice_localizations_uk TEXT");
        }
    };

}
