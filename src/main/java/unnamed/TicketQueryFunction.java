/*
 * Loads one Ticket row by id over the SQLiteConnection passed to invoke, rebuilding a Ticket with
 * an optional embedded Product and optional NoticeLocalizations from flat columns. Column
 * positions are looked up by name once before stepping, and each value is then read with a null
 * check wherever the target field can hold null. Only the first matching row is used, and no row
 * yields null. The prepared statement is closed in every case, including when mapping throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.NoticeLocalizations;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;

public final class TicketQueryFunction implements Function1 {
    /**
     * Id bound into the query; it is widened to long for bindLong.
     */
    public final int ticketId;

    public TicketQueryFunction(int i) {
        this.ticketId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Ticket ticket;
        // The statement is prepared on each call and owned by this method, which closes it in the
        // finally block.
        SQLiteStatement sqlStatementQuery = ((SQLiteConnection) obj).prepare("SELECT * FROM ticket WHERE tid LIKE ?");
        long j = this.ticketId;
        try {
            // Index 1 refers to the query's single placeholder, because SQLite parameter indices
            // start at 1.
            sqlStatementQuery.bindLong(1, j);
            // Looking columns up by name keeps the mapping correct if the table's column order
            // changes, as long as the names stay the same.
            int columnIndex = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "tid");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "etd");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "validSince");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "validUntil");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "validZones");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "issuerName");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "cancelReason");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "cancelledAt");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "rviTimestamp");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "rviKeys");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "hasInvoice");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "transferredTo");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "activationProtection");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "activatedAt");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_notice");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_id");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_cptp");
            int columnIndex18 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_name");
            int columnIndex19 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_type");
            int columnIndex20 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_price");
            int columnIndex21 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_vat_rate");
            int columnIndex22 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_available_since");
            int columnIndex23 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_available_until");
            int columnIndex24 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_valid_duration");
            int columnIndex25 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_valid_zones");
            int columnIndex26 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_excluded_zones");
            int columnIndex27 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_valid_zone_count");
            int columnIndex28 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_zone_activation_required");
            int columnIndex29 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_excludes_trains");
            int columnIndex30 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_excludes_stations");
            int columnIndex31 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_is_cap_able");
            int columnIndex32 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_pricing_type");
            int columnIndex33 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_duration_type");
            int columnIndex34 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "product_excludes_districts");
            int columnIndex35 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "notice_localizations_en");
            int columnIndex36 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "notice_localizations_uk");
            int columnIndex37 = SQLiteStatementUtil.getColumnIndex(sqlStatementQuery, "notice_localizations_cs");
            // step() moves to the first result row. False means no ticket matched, and any later
            // rows are never read.
            if (sqlStatementQuery.step()) {
                // tid and activationProtection are stored as integers and narrowed to int by a
                // cast.
                int i = (int) sqlStatementQuery.getLong(columnIndex);
                String string = sqlStatementQuery.isNull(columnIndex2) ? null : sqlStatementQuery.getText(columnIndex2);
                // Each nullable timestamp becomes a boxed Long or null before DateConverter sees
                // it, so a NULL column reaches Ticket as whatever fromTimestamp returns for null.
                Date date = DateConverter.fromTimestamp(sqlStatementQuery.isNull(columnIndex3) ? null : Long.valueOf(sqlStatementQuery.getLong(columnIndex3)));
                Date date2 = DateConverter.fromTimestamp(sqlStatementQuery.isNull(columnIndex4) ? null : Long.valueOf(sqlStatementQuery.getLong(columnIndex4)));
                String string2 = sqlStatementQuery.isNull(columnIndex5) ? null : sqlStatementQuery.getText(columnIndex5);
                String string3 = sqlStatementQuery.isNull(columnIndex6) ? null : sqlStatementQuery.getText(columnIndex6);
                String string4 = sqlStatementQuery.isNull(columnIndex7) ? null : sqlStatementQuery.getText(columnIndex7);
                Date date3 = DateConverter.fromTimestamp(sqlStatementQuery.isNull(columnIndex8) ? null : Long.valueOf(sqlStatementQuery.getLong(columnIndex8)));
                // rviTimestamp is read with no null check, so Ticket always receives a primitive
                // long here.
                long j2 = sqlStatementQuery.getLong(columnIndex9);
                // The rviKeys text, or null, goes through StringListConverter to become the list.
                ArrayList<String> arrayListFromString = StringListConverter.fromString(sqlStatementQuery.isNull(columnIndex10) ? null : sqlStatementQuery.getText(columnIndex10));
                // Booleans are stored as integers, and any nonzero value counts as true: both 1
                // and 2 give true.
                boolean z = ((int) sqlStatementQuery.getLong(columnIndex11)) != 0;
                String string5 = sqlStatementQuery.isNull(columnIndex12) ? null : sqlStatementQuery.getText(columnIndex12);
                int i2 = (int) sqlStatementQuery.getLong(columnIndex13);
                Date date4 = DateConverter.fromTimestamp(sqlStatementQuery.isNull(columnIndex14) ? null : Long.valueOf(sqlStatementQuery.getLong(columnIndex14)));
                Product product;
                // The embedded Product counts as absent only when all 20 of its columns are NULL.
                // A single non-null product column is enough to build a Product, and its other
                // fields are then filled by the reads below.
                if (sqlStatementQuery.isNull(columnIndex15) && sqlStatementQuery.isNull(columnIndex16) && sqlStatementQuery.isNull(columnIndex17) && sqlStatementQuery.isNull(columnIndex18) && sqlStatementQuery.isNull(columnIndex19) && sqlStatementQuery.isNull(columnIndex20) && sqlStatementQuery.isNull(columnIndex21) && sqlStatementQuery.isNull(columnIndex22) && sqlStatementQuery.isNull(columnIndex23) && sqlStatementQuery.isNull(columnIndex24) && sqlStatementQuery.isNull(columnIndex25) && sqlStatementQuery.isNull(columnIndex26) && sqlStatementQuery.isNull(columnIndex27) && sqlStatementQuery.isNull(columnIndex28) && sqlStatementQuery.isNull(columnIndex29) && sqlStatementQuery.isNull(columnIndex30) && sqlStatementQuery.isNull(columnIndex31) && sqlStatementQuery.isNull(columnIndex32) && sqlStatementQuery.isNull(columnIndex33) && sqlStatementQuery.isNull(columnIndex34)) {
                    product = null;
                } else {
                    product = new Product();
                    product.setNotice(sqlStatementQuery.isNull(columnIndex15) ? null : sqlStatementQuery.getText(columnIndex15));
                    // id, price, vatRate, validDuration, the three flags, pricingType and
                    // durationType are read without null checks because their setters take
                    // primitives.
                    product.setId((int) sqlStatementQuery.getLong(columnIndex16));
                    // cptp and validZoneCount stay boxed, so a NULL column stays null instead of
                    // becoming a number.
                    product.setCptp(sqlStatementQuery.isNull(columnIndex17) ? null : Integer.valueOf((int) sqlStatementQuery.getLong(columnIndex17)));
                    product.setName(sqlStatementQuery.isNull(columnIndex18) ? null : sqlStatementQuery.getText(columnIndex18));
                    product.setType(sqlStatementQuery.isNull(columnIndex19) ? null : sqlStatementQuery.getText(columnIndex19));
                    product.setPrice(sqlStatementQuery.getDouble(columnIndex20));
                    product.setVatRate((int) sqlStatementQuery.getLong(columnIndex21));
                    product.setAvailableSince(DateConverter.fromTimestamp(sqlStatementQuery.isNull(columnIndex22) ? null : Long.valueOf(sqlStatementQuery.getLong(columnIndex22))));
                    product.setAvailableUntil(DateConverter.fromTimestamp(sqlStatementQuery.isNull(columnIndex23) ? null : Long.valueOf(sqlStatementQuery.getLong(columnIndex23))));
                    product.setValidDuration((int) sqlStatementQuery.getLong(columnIndex24));
                    product.setValidZones(sqlStatementQuery.isNull(columnIndex25) ? null : sqlStatementQuery.getText(columnIndex25));
                    product.setExcludedZones(sqlStatementQuery.isNull(columnIndex26) ? null : sqlStatementQuery.getText(columnIndex26));
                    product.setValidZoneCount(sqlStatementQuery.isNull(columnIndex27) ? null : Integer.valueOf((int) sqlStatementQuery.getLong(columnIndex27)));
                    product.setZoneActivationRequired(((int) sqlStatementQuery.getLong(columnIndex28)) != 0);
                    product.setExcludesTrains(((int) sqlStatementQuery.getLong(columnIndex29)) != 0);
                    product.setExcludesStations(sqlStatementQuery.isNull(columnIndex30) ? null : sqlStatementQuery.getText(columnIndex30));
                    product.setIsCapAble(((int) sqlStatementQuery.getLong(columnIndex31)) != 0);
                    product.setPricingType((int) sqlStatementQuery.getLong(columnIndex32));
                    product.setDurationType((int) sqlStatementQuery.getLong(columnIndex33));
                    product.setExcludesDistricts(sqlStatementQuery.isNull(columnIndex34) ? null : sqlStatementQuery.getText(columnIndex34));
                }
                // NoticeLocalizations follows the same rule: it is built when any of the en, uk
                // and cs columns is non-null, and each missing language is passed as null.
                NoticeLocalizations noticeLocalizations = (sqlStatementQuery.isNull(columnIndex35) && sqlStatementQuery.isNull(columnIndex36) && sqlStatementQuery.isNull(columnIndex37)) ? null : new NoticeLocalizations(sqlStatementQuery.isNull(columnIndex35) ? null : sqlStatementQuery.getText(columnIndex35), sqlStatementQuery.isNull(columnIndex36) ? null : sqlStatementQuery.getText(columnIndex36), sqlStatementQuery.isNull(columnIndex37) ? null : sqlStatementQuery.getText(columnIndex37));
                // Constructor order differs from column order: product sits between issuerName and
                // cancelReason, and noticeLocalizations comes last. If columns are added, the
                // argument positions must be kept in step with the Ticket constructor.
                ticket = new Ticket(i, string, date, date2, string2, string3, product, string4, date3, j2, arrayListFromString, z, string5, i2, date4, noticeLocalizations);
            } else {
                ticket = null;
            }
            return ticket;
        } finally {
            // Closing in finally releases the statement even when a getter or converter throws, so
            // the connection is not left holding an open statement.
            sqlStatementQuery.close();
        }
    }
}
