/*
 * Runs a product query on an open SQLite connection and returns the products on sale at the given
 * date for one duration, sorted by price. The connection arrives through invoke, and the
 * statement's six placeholders are bound from the constructor's fields. Rows are copied into
 * Product objects, and the statement is closed in finally whether reading succeeds or throws. Each
 * notice comes from the translation in the requested language, falling back to English.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Date;

public final class ProductLoader implements Function1 {
    public final String lang;
    public final String excludedType;
    public final float validDuration;
    public final Date date;

    public ProductLoader(float validDuration, String lang, String excludedType, Date date) {
        this.lang = lang;
        this.excludedType = excludedType;
        this.validDuration = validDuration;
        this.date = date;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection db = (SQLiteConnection) obj;
        // Both LEFT JOINs keep products that have no translation, and IFNULL takes the English
        // notice only when the app-language one is null. The placeholders are, in order: lang,
        // pricing type, excluded type, duration, and the date twice.
        SQLiteStatement _stmt = db.prepare("SELECT product.*, IFNULL (product_translation_app.notice, product_translation_fallback.notice) AS notice FROM product LEFT JOIN product_translation AS product_translation_app ON product_translation_app.lang = ? AND product.id = product_translation_app.product_id LEFT JOIN product_translation AS product_translation_fallback ON product_translation_fallback.lang = 'en' AND product.id = product_translation_fallback.product_id WHERE pricing_type = ? AND type != ? AND valid_duration = ? AND available_since <= ? AND available_until >= ? ORDER BY price ASC");
        try {
            _stmt.bindText(1, this.lang);
            // Pricing type is fixed to 1, so products with any other pricing type are never
            // returned.
            _stmt.bindLong(2, 1L);
            String str = this.excludedType;
            // A null excludedType binds NULL, and in SQL type != NULL is never true, so the query
            // then returns no rows.
            if (str == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindText(3, str);
            }
            // The float duration is bound as a double and compared for equality with
            // valid_duration, so 30.0 matches a stored 30.
            _stmt.bindDouble(4, this.validDuration);
            // The same date bounds both ends, so a product matches when available_since <= date <=
            // available_until. These compare as text, so stored values must share the ISO format,
            // and a null date binds NULL and matches nothing.
            String formatIsoDate = UtilityHelpers.formatIsoDate(this.date);
            if (formatIsoDate == null) {
                _stmt.bindNull(5);
            } else {
                _stmt.bindText(5, formatIsoDate);
            }
            String formatIsoDate2 = UtilityHelpers.formatIsoDate(this.date);
            if (formatIsoDate2 == null) {
                _stmt.bindNull(6);
            } else {
                _stmt.bindText(6, formatIsoDate2);
            }
            // Column positions are looked up by name once, before stepping, so the loop reads by
            // index; the result holds product.* plus the notice alias.
            int columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
            int columnIndexOfCptp = SQLiteStatementUtil.getColumnIndex(_stmt, "cptp");
            int columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
            int columnIndexOfType = SQLiteStatementUtil.getColumnIndex(_stmt, "type");
            int columnIndexOfPrice = SQLiteStatementUtil.getColumnIndex(_stmt, "price");
            int columnIndexOfVatRate = SQLiteStatementUtil.getColumnIndex(_stmt, "vat_rate");
            int columnIndexOfAvailableSince = SQLiteStatementUtil.getColumnIndex(_stmt, "available_since");
            int columnIndexOfAvailableUntil = SQLiteStatementUtil.getColumnIndex(_stmt, "available_until");
            int columnIndexOfValidDuration = SQLiteStatementUtil.getColumnIndex(_stmt, "valid_duration");
            int columnIndexOfValidZones = SQLiteStatementUtil.getColumnIndex(_stmt, "valid_zones");
            int columnIndexOfExcludedZones = SQLiteStatementUtil.getColumnIndex(_stmt, "excluded_zones");
            int columnIndexOfValidZoneCount = SQLiteStatementUtil.getColumnIndex(_stmt, "valid_zone_count");
            int columnIndexOfZoneActivationRequired = SQLiteStatementUtil.getColumnIndex(_stmt, "zone_activation_required");
            int columnIndexOfExcludesTrains = SQLiteStatementUtil.getColumnIndex(_stmt, "excludes_trains");
            int columnIndexOfExcludesStations = SQLiteStatementUtil.getColumnIndex(_stmt, "excludes_stations");
            int columnIndexOfIsCapAble = SQLiteStatementUtil.getColumnIndex(_stmt, "is_cap_able");
            int columnIndexOfPricingType = SQLiteStatementUtil.getColumnIndex(_stmt, "pricing_type");
            int columnIndexOfDurationType = SQLiteStatementUtil.getColumnIndex(_stmt, "duration_type");
            int columnIndexOfExcludesDistricts = SQLiteStatementUtil.getColumnIndex(_stmt, "excludes_districts");
            int columnIndexOfNotice = SQLiteStatementUtil.getColumnIndex(_stmt, "notice");
            ArrayList outList = new ArrayList();
            // Each step advances one row; a query with no rows returns an empty list, not null.
            while (_stmt.step()) {
                Product object = new Product();
                // Nullable columns are checked with isNull first; columns read without that check
                // give SQLite's 0 for a NULL value rather than null.
                object.setId((int) _stmt.getLong(columnIndexOfId));
                object.setCptp(_stmt.isNull(columnIndexOfCptp) ? null : Integer.valueOf((int) _stmt.getLong(columnIndexOfCptp)));
                object.setName(_stmt.isNull(columnIndexOfName) ? null : _stmt.getText(columnIndexOfName));
                object.setType(_stmt.isNull(columnIndexOfType) ? null : _stmt.getText(columnIndexOfType));
                object.setPrice(_stmt.getDouble(columnIndexOfPrice));
                object.setVatRate((int) _stmt.getLong(columnIndexOfVatRate));
                // Date text is parsed against a pattern with a T separator and a numeric zone
                // offset; a NULL column passes null to the parser.
                object.setAvailableSince(PragueDateUtilsKt.parseDateNow(_stmt.isNull(columnIndexOfAvailableSince) ? null : _stmt.getText(columnIndexOfAvailableSince), "yyyy-MM-dd'T'HH:mm:ssZ"));
                object.setAvailableUntil(PragueDateUtilsKt.parseDateNow(_stmt.isNull(columnIndexOfAvailableUntil) ? null : _stmt.getText(columnIndexOfAvailableUntil), "yyyy-MM-dd'T'HH:mm:ssZ"));
                object.setValidDuration((int) _stmt.getLong(columnIndexOfValidDuration));
                object.setValidZones(_stmt.isNull(columnIndexOfValidZones) ? null : _stmt.getText(columnIndexOfValidZones));
                object.setExcludedZones(_stmt.isNull(columnIndexOfExcludedZones) ? null : _stmt.getText(columnIndexOfExcludedZones));
                Integer validZoneCount;
                if (_stmt.isNull(columnIndexOfValidZoneCount)) {
                    validZoneCount = null;
                } else {
                    validZoneCount = (int) _stmt.getLong(columnIndexOfValidZoneCount);
                }
                object.setValidZoneCount(validZoneCount);
                // Flags are stored as integers, and any nonzero value reads as true, so 2 is true
                // and 0 is false.
                object.setZoneActivationRequired((int) _stmt.getLong(columnIndexOfZoneActivationRequired) != 0);
                object.setExcludesTrains((int) _stmt.getLong(columnIndexOfExcludesTrains) != 0);
                object.setExcludesStations(_stmt.isNull(columnIndexOfExcludesStations) ? null : _stmt.getText(columnIndexOfExcludesStations));
                object.setIsCapAble((int) _stmt.getLong(columnIndexOfIsCapAble) != 0);
                object.setPricingType((int) _stmt.getLong(columnIndexOfPricingType));
                object.setDurationType((int) _stmt.getLong(columnIndexOfDurationType));
                object.setExcludesDistricts(_stmt.isNull(columnIndexOfExcludesDistricts) ? null : _stmt.getText(columnIndexOfExcludesDistricts));
                String notice;
                if (_stmt.isNull(columnIndexOfNotice)) {
                    notice = null;
                } else {
                    notice = _stmt.getText(columnIndexOfNotice);
                }
                object.setNotice(notice);
                outList.add(object);
            }
            return outList;
        } finally {
            // Closing in finally releases the statement even when binding or reading throws.
            _stmt.close();
        }
    }
}
