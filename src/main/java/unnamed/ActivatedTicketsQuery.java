/*
 * Runs one query for active tickets and turns each row into a Ticket, rebuilding the embedded
 * Product and NoticeLocalizations from prefixed columns. The statement is prepared on the given
 * connection, and its single parameter is bound from validAt through DateConverter. The columns
 * are then found by name and every row is read in one pass into a new list. The statement is
 * closed in all cases, including when a lookup or read throws.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;

import cz.pelvedex.praguepublictransport.models.NoticeLocalizations;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;

/**
 * Loads every ticket still valid after validAt that is not cancelled and has both validSince and
 * etd set.
 */
public final class ActivatedTicketsQuery implements Function1 {
    /**
     * Fixed at construction, so repeated invocations bind the same instant each time.
     */
    public final Date validAt;

    /**
     * No check is made here; what a null validAt binds depends on DateConverter.toTimestamp.
     */
    public ActivatedTicketsQuery(Date validAt) {
        this.validAt = validAt;
    }

    /**
     * Returns a raw ArrayList of Ticket typed as Object, as Function1 requires, so the caller must
     * cast it. The argument must be a SQLiteConnection, or the cast throws before any statement
     * exists.
     */
    @Override
    public final Object invoke(Object connection) {
        // The only parameter; it is compared against validUntil with a strict greater-than, so a
        // ticket ending exactly at validAt is excluded.
        Date __converter_date = this.validAt;
        // Prepared before the try, so a failure here leaves nothing to close; from then on the
        // finally block owns the statement. Because of the WHERE clause, every returned row has
        // etd and validSince set and cancelledAt unset, which fixes which null branches below can
        // be taken.
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare("SELECT * FROM ticket WHERE validUntil > ? AND cancelledAt IS NULL AND validSince IS NOT NULL AND etd IS NOT NULL");
        try {
            // A null converted date binds NULL, and "validUntil > NULL" matches no row in SQL, so
            // the result is then an empty list.
            Long _tmp = DateConverter.toTimestamp(__converter_date);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                // Example: if validAt converts to 1000, a ticket whose validUntil is 1001 is
                // returned, and one at 1000 or 999 is not.
                _stmt.bindLong(1, _tmp.longValue());
            }
            // Column positions are looked up by name once, before the loop, so the SELECT * column
            // order does not matter.
            int _cursorIndexOfTid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tid");
            // Each lookup throws if its column is absent, so a table missing any of these 37
            // columns fails before any row is read.
            int _cursorIndexOfEtd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etd");
            int _cursorIndexOfValidSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validSince");
            int _cursorIndexOfValidUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validUntil");
            int _cursorIndexOfValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "validZones");
            int _cursorIndexOfIssuerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issuerName");
            int _cursorIndexOfCancelReason = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelReason");
            int _cursorIndexOfCancelledAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cancelledAt");
            int _cursorIndexOfRviTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rviTimestamp");
            int _cursorIndexOfRviKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rviKeys");
            int _cursorIndexOfHasInvoice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasInvoice");
            int _cursorIndexOfTransferredTo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transferredTo");
            int _cursorIndexOfActivationProtection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activationProtection");
            int _cursorIndexOfActivatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activatedAt");
            // The next twenty columns carry the embedded Product, all named with the product_
            // prefix.
            int _cursorIndexOfProductNotice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_notice");
            int _cursorIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_id");
            int _cursorIndexOfProductCptp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_cptp");
            int _cursorIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_name");
            int _cursorIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_type");
            int _cursorIndexOfProductPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_price");
            int _cursorIndexOfProductVatRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_vat_rate");
            int _cursorIndexOfProductAvailableSince = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_available_since");
            int _cursorIndexOfProductAvailableUntil = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_available_until");
            int _cursorIndexOfProductValidDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_duration");
            int _cursorIndexOfProductValidZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_zones");
            int _cursorIndexOfProductExcludedZones = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excluded_zones");
            int _cursorIndexOfProductValidZoneCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_valid_zone_count");
            int _cursorIndexOfProductZoneActivationRequired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_zone_activation_required");
            int _cursorIndexOfProductExcludesTrains = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_trains");
            int _cursorIndexOfProductExcludesStations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_stations");
            int _cursorIndexOfProductIsCapAble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_is_cap_able");
            int _cursorIndexOfProductPricingType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_pricing_type");
            int _cursorIndexOfProductDurationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_duration_type");
            int _cursorIndexOfProductExcludesDistricts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "product_excludes_districts");
            // Three language columns, en, uk and cs, feed NoticeLocalizations.
            int _cursorIndexOfNoticeLocalizationsEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_en");
            int _cursorIndexOfNoticeLocalizationsUk = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_uk");
            int _cursorIndexOfNoticeLocalizationsCs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notice_localizations_cs");
            // Stays empty, never null, when no row matches.
            ArrayList tickets = new ArrayList();
            // step() moves to the next row and returns false after the last, so each matching row
            // is read once. The query has no ORDER BY, so SQLite guarantees no row order.
            while (_stmt.step()) {
                // Declared fresh for each row; noticeUk is assigned only inside the localization
                // branch.
                Product product;
                NoticeLocalizations noticeLocalizations;
                String noticeUk;
                Ticket ticket;
                // The stored integer is narrowed to int, so values beyond the int range would
                // wrap.
                int tid = (int) _stmt.getLong(_cursorIndexOfTid);
                // The WHERE clause requires etd, so for returned rows this always takes the
                // getText branch.
                String etd = _stmt.isNull(_cursorIndexOfEtd) ? null : _stmt.getText(_cursorIndexOfEtd);
                // validSince is also required by the WHERE clause, so the converter always
                // receives a Long here.
                Date validSince = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfValidSince) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfValidSince)));
                // Non-null for every returned row as well, since a NULL validUntil fails the
                // greater-than comparison.
                Date validUntil = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfValidUntil) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfValidUntil)));
                String validZones = _stmt.isNull(_cursorIndexOfValidZones) ? null : _stmt.getText(_cursorIndexOfValidZones);
                String issuerName = _stmt.isNull(_cursorIndexOfIssuerName) ? null : _stmt.getText(_cursorIndexOfIssuerName);
                String cancelReason = _stmt.isNull(_cursorIndexOfCancelReason) ? null : _stmt.getText(_cursorIndexOfCancelReason);
                // The WHERE clause demands cancelledAt IS NULL, so this always passes null to the
                // converter.
                Date cancelledAt = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfCancelledAt) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfCancelledAt)));
                // Read without a null check, unlike the date columns around it.
                long rviTimestamp = _stmt.getLong(_cursorIndexOfRviTimestamp);
                // A NULL column hands null to StringListConverter; otherwise the stored text is
                // turned into the list.
                ArrayList<String> rviKeys = StringListConverter.fromString(_stmt.isNull(_cursorIndexOfRviKeys) ? null : _stmt.getText(_cursorIndexOfRviKeys));
                // Booleans are stored as integers; any nonzero value means true.
                boolean hasInvoice = ((int) _stmt.getLong(_cursorIndexOfHasInvoice)) != 0;
                String transferredTo = _stmt.isNull(_cursorIndexOfTransferredTo) ? null : _stmt.getText(_cursorIndexOfTransferredTo);
                // Narrowed like tid: a stored 4294967297 (2^32 + 1) becomes 1.
                int activationProtection = (int) _stmt.getLong(_cursorIndexOfActivationProtection);
                Date activatedAt = DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfActivatedAt) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfActivatedAt)));
                // The product is stored as prefixed columns in the ticket row. It becomes null
                // only when every one of these columns is null. A single non-null column is enough
                // to build a Product, and its id, price, rates and flags are then read without
                // null checks.
                if (_stmt.isNull(_cursorIndexOfProductNotice) && _stmt.isNull(_cursorIndexOfProductId) && _stmt.isNull(_cursorIndexOfProductCptp) && _stmt.isNull(_cursorIndexOfProductName) && _stmt.isNull(_cursorIndexOfProductType) && _stmt.isNull(_cursorIndexOfProductPrice) && _stmt.isNull(_cursorIndexOfProductVatRate) && _stmt.isNull(_cursorIndexOfProductAvailableSince) && _stmt.isNull(_cursorIndexOfProductAvailableUntil) && _stmt.isNull(_cursorIndexOfProductValidDuration) && _stmt.isNull(_cursorIndexOfProductValidZones) && _stmt.isNull(_cursorIndexOfProductExcludedZones) && _stmt.isNull(_cursorIndexOfProductValidZoneCount) && _stmt.isNull(_cursorIndexOfProductZoneActivationRequired) && _stmt.isNull(_cursorIndexOfProductExcludesTrains) && _stmt.isNull(_cursorIndexOfProductExcludesStations) && _stmt.isNull(_cursorIndexOfProductIsCapAble) && _stmt.isNull(_cursorIndexOfProductPricingType) && _stmt.isNull(_cursorIndexOfProductDurationType) && _stmt.isNull(_cursorIndexOfProductExcludesDistricts)) {
                    // Example: a row where only product_name is set still gets a Product. Its id,
                    // price and the other unchecked fields are then read straight from their NULL
                    // columns.
                    product = null;
                } else {
                    Product newProduct = new Product();
                    newProduct.setNotice(_stmt.isNull(_cursorIndexOfProductNotice) ? null : _stmt.getText(_cursorIndexOfProductNotice));
                    // Read without a null check, unlike the nullable fields around it.
                    newProduct.setId((int) _stmt.getLong(_cursorIndexOfProductId));
                    newProduct.setCptp(_stmt.isNull(_cursorIndexOfProductCptp) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfProductCptp)));
                    newProduct.setName(_stmt.isNull(_cursorIndexOfProductName) ? null : _stmt.getText(_cursorIndexOfProductName));
                    newProduct.setType(_stmt.isNull(_cursorIndexOfProductType) ? null : _stmt.getText(_cursorIndexOfProductType));
                    // Price is the one field read as a double; the other numeric product fields
                    // are narrowed to int.
                    newProduct.setPrice(_stmt.getDouble(_cursorIndexOfProductPrice));
                    newProduct.setVatRate((int) _stmt.getLong(_cursorIndexOfProductVatRate));
                    newProduct.setAvailableSince(DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfProductAvailableSince) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfProductAvailableSince))));
                    newProduct.setAvailableUntil(DateConverter.fromTimestamp(_stmt.isNull(_cursorIndexOfProductAvailableUntil) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfProductAvailableUntil))));
                    // Also narrowed to int with no null check.
                    newProduct.setValidDuration((int) _stmt.getLong(_cursorIndexOfProductValidDuration));
                    newProduct.setValidZones(_stmt.isNull(_cursorIndexOfProductValidZones) ? null : _stmt.getText(_cursorIndexOfProductValidZones));
                    newProduct.setExcludedZones(_stmt.isNull(_cursorIndexOfProductExcludedZones) ? null : _stmt.getText(_cursorIndexOfProductExcludedZones));
                    // Kept as Integer so that a missing count stays null instead of becoming 0.
                    newProduct.setValidZoneCount(_stmt.isNull(_cursorIndexOfProductValidZoneCount) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfProductValidZoneCount)));
                    // These three flags follow the nonzero rule, while excludesStations among them
                    // is text, not a flag.
                    newProduct.setZoneActivationRequired(((int) _stmt.getLong(_cursorIndexOfProductZoneActivationRequired)) != 0);
                    newProduct.setExcludesTrains(((int) _stmt.getLong(_cursorIndexOfProductExcludesTrains)) != 0);
                    newProduct.setExcludesStations(_stmt.isNull(_cursorIndexOfProductExcludesStations) ? null : _stmt.getText(_cursorIndexOfProductExcludesStations));
                    newProduct.setIsCapAble(((int) _stmt.getLong(_cursorIndexOfProductIsCapAble)) != 0);
                    // pricingType and durationType are plain ints. ActiveTicketMenuCallback hides
                    // its favourite and buy-again items when a product's pricingType is 2.
                    newProduct.setPricingType((int) _stmt.getLong(_cursorIndexOfProductPricingType));
                    newProduct.setDurationType((int) _stmt.getLong(_cursorIndexOfProductDurationType));
                    newProduct.setExcludesDistricts(_stmt.isNull(_cursorIndexOfProductExcludesDistricts) ? null : _stmt.getText(_cursorIndexOfProductExcludesDistricts));
                    // Read here, after activatedAt, but passed seventh to the Ticket constructor,
                    // between issuerName and cancelReason.
                    product = newProduct;
                }
                // Localizations are null only when all three languages are null. Otherwise each
                // missing language is passed as null.
                if (_stmt.isNull(_cursorIndexOfNoticeLocalizationsEn) && _stmt.isNull(_cursorIndexOfNoticeLocalizationsUk) && _stmt.isNull(_cursorIndexOfNoticeLocalizationsCs)) {
                    noticeLocalizations = null;
                } else {
                    String noticeEn = _stmt.isNull(_cursorIndexOfNoticeLocalizationsEn) ? null : _stmt.getText(_cursorIndexOfNoticeLocalizationsEn);
                    if (_stmt.isNull(_cursorIndexOfNoticeLocalizationsUk)) {
                        noticeUk = null;
                    } else {
                        noticeUk = _stmt.getText(_cursorIndexOfNoticeLocalizationsUk);
                    }
                    // Arguments go en, uk, cs. All three are String, so the compiler does not
                    // check their order.
                    noticeLocalizations = new NoticeLocalizations(noticeEn, noticeUk, _stmt.isNull(_cursorIndexOfNoticeLocalizationsCs) ? null : _stmt.getText(_cursorIndexOfNoticeLocalizationsCs));
                }
                // The arguments are positional and must follow the Ticket constructor's order.
                // Several neighbouring parameters share a type, so a swap would still compile.
                ticket = new Ticket(tid, etd, validSince, validUntil, validZones, issuerName, product, cancelReason, cancelledAt, rviTimestamp, rviKeys, hasInvoice, transferredTo, activationProtection, activatedAt, noticeLocalizations);
                // Each row yields exactly one Ticket, appended in step order. Nothing deduplicates
                // by tid, so duplicate rows give duplicate tickets.
                tickets.add(ticket);
            }
            // Returned from inside the try; the finally block still closes the statement before
            // the caller gets the list.
            return tickets;
        } finally {
            // Runs on success and on any exception, so the statement does not outlive this call.
            _stmt.close();
        }
    }
}
