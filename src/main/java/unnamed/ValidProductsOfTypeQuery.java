/*
 * Runs one parameterised SELECT on the connection, maps every result row to a Product, and closes
 * the statement on both the normal and the failing path. The notice comes from the translation in
 * the requested language. If that is missing it comes from the English translation, and it is null
 * when neither exists.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Product;

import java.util.ArrayList;
import java.util.Date;

/**
 * Loads products for one date and language from the SQLiteConnection passed to invoke. It
 * returns only rows with pricing_type 1 and the given type, ordered by ascending price.
 */
public final class ValidProductsOfTypeQuery implements Function1 {
    /**
     * Bound to the first placeholder and matched against product_translation.lang. It only decides
     * which notice is used, not which products are returned.
     */
    public final String language;

    /**
     * Bound to the third placeholder. A null value binds SQL NULL, and type = NULL is never true,
     * so a null type returns no rows.
     */
    public final String productType;

    /**
     * Formatted separately for placeholders 4 and 5, so a product is kept only when
     * available_since <= date and available_until >= date. A null formatted date binds NULL and
     * matches nothing.
     */
    public final Date date;

    public ValidProductsOfTypeQuery(Date date, String language, String productType) {
        this.language = language;
        this.productType = productType;
        this.date = date;
    }

    @Override
    public final Object invoke(Object obj) {
        ArrayList products;
        String language = this.language;
        String productType = this.productType;
        Date date = this.date;
        // The argument must be a SQLiteConnection, or this cast throws ClassCastException.
        SQLiteConnection database = (SQLiteConnection) obj;
        // For example, language cs with only an en translation for a product yields the en notice
        // through IFNULL.
        SQLiteStatement stmt = database.prepare("SELECT product.*, IFNULL (product_translation_app.notice, product_translation_fallback.notice) AS notice FROM product LEFT JOIN product_translation AS product_translation_app ON product_translation_app.lang = ? AND product.id = product_translation_app.product_id LEFT JOIN product_translation AS product_translation_fallback ON product_translation_fallback.lang = 'en' AND product.id = product_translation_fallback.product_id WHERE pricing_type = ? AND type = ? AND available_since <= ? AND available_until >= ? ORDER BY price ASC");
        try {
            stmt.bindText(1, language);
            stmt.bindLong(2, 1L);
            if (productType == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindText(3, productType);
            }
            String sinceBound = UtilityHelpers.formatIsoDate(date);
            if (sinceBound == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindText(4, sinceBound);
            }
            String untilBound = UtilityHelpers.formatIsoDate(date);
            if (untilBound == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindText(5, untilBound);
            }
            // Column positions are looked up by name once, before the loop, so the order of the
            // product.* columns does not matter.
            int idIndex = SQLiteStatementUtil.getColumnIndex(stmt, "id");
            int cptpIndex = SQLiteStatementUtil.getColumnIndex(stmt, "cptp");
            int nameIndex = SQLiteStatementUtil.getColumnIndex(stmt, "name");
            int typeIndex = SQLiteStatementUtil.getColumnIndex(stmt, "type");
            int priceIndex = SQLiteStatementUtil.getColumnIndex(stmt, "price");
            int vatRateIndex = SQLiteStatementUtil.getColumnIndex(stmt, "vat_rate");
            int availableSinceIndex = SQLiteStatementUtil.getColumnIndex(stmt, "available_since");
            int availableUntilIndex = SQLiteStatementUtil.getColumnIndex(stmt, "available_until");
            int validDurationIndex = SQLiteStatementUtil.getColumnIndex(stmt, "valid_duration");
            int validZonesIndex = SQLiteStatementUtil.getColumnIndex(stmt, "valid_zones");
            int excludedZonesIndex = SQLiteStatementUtil.getColumnIndex(stmt, "excluded_zones");
            int validZoneCountIndex = SQLiteStatementUtil.getColumnIndex(stmt, "valid_zone_count");
            int zoneActivationRequiredIndex = SQLiteStatementUtil.getColumnIndex(stmt, "zone_activation_required");
            int excludesTrainsIndex = SQLiteStatementUtil.getColumnIndex(stmt, "excludes_trains");
            int excludesStationsIndex = SQLiteStatementUtil.getColumnIndex(stmt, "excludes_stations");
            int isCapAbleIndex = SQLiteStatementUtil.getColumnIndex(stmt, "is_cap_able");
            int pricingTypeIndex = SQLiteStatementUtil.getColumnIndex(stmt, "pricing_type");
            int durationTypeIndex = SQLiteStatementUtil.getColumnIndex(stmt, "duration_type");
            int excludesDistrictsIndex = SQLiteStatementUtil.getColumnIndex(stmt, "excludes_districts");
            int noticeIndex = SQLiteStatementUtil.getColumnIndex(stmt, "notice");
            // With no matching rows the loop never runs, and an empty list is returned rather than
            // null.
            products = new ArrayList();
            while (stmt.step()) {
                Product product = new Product();
                // id, vat_rate, valid_duration, pricing_type and duration_type are read without a
                // null check and narrowed from long to int.
                product.setId((int) stmt.getLong(idIndex));
                // Nullable columns are checked with isNull first and map to null instead of a
                // default value.
                product.setCptp(stmt.isNull(cptpIndex) ? null : Integer.valueOf((int) stmt.getLong(cptpIndex)));
                product.setName(stmt.isNull(nameIndex) ? null : stmt.getText(nameIndex));
                product.setType(stmt.isNull(typeIndex) ? null : stmt.getText(typeIndex));
                product.setPrice(stmt.getDouble(priceIndex));
                product.setVatRate((int) stmt.getLong(vatRateIndex));
                // Both availability columns are parsed with the same pattern before being stored.
                product.setAvailableSince(PragueDateUtilsKt.parseDateNow(stmt.isNull(availableSinceIndex) ? null : stmt.getText(availableSinceIndex), "yyyy-MM-dd'T'HH:mm:ssZ"));
                product.setAvailableUntil(PragueDateUtilsKt.parseDateNow(stmt.isNull(availableUntilIndex) ? null : stmt.getText(availableUntilIndex), "yyyy-MM-dd'T'HH:mm:ssZ"));
                product.setValidDuration((int) stmt.getLong(validDurationIndex));
                product.setValidZones(stmt.isNull(validZonesIndex) ? null : stmt.getText(validZonesIndex));
                product.setExcludedZones(stmt.isNull(excludedZonesIndex) ? null : stmt.getText(excludedZonesIndex));
                product.setValidZoneCount(stmt.isNull(validZoneCountIndex) ? null : Integer.valueOf((int) stmt.getLong(validZoneCountIndex)));
                // Integer flag columns become booleans by testing != 0, so 2 gives true and 0
                // gives false.
                product.setZoneActivationRequired(((int) stmt.getLong(zoneActivationRequiredIndex)) != 0);
                product.setExcludesTrains(((int) stmt.getLong(excludesTrainsIndex)) != 0);
                product.setExcludesStations(stmt.isNull(excludesStationsIndex) ? null : stmt.getText(excludesStationsIndex));
                product.setIsCapAble(((int) stmt.getLong(isCapAbleIndex)) != 0);
                product.setPricingType((int) stmt.getLong(pricingTypeIndex));
                product.setDurationType((int) stmt.getLong(durationTypeIndex));
                product.setExcludesDistricts(stmt.isNull(excludesDistrictsIndex) ? null : stmt.getText(excludesDistrictsIndex));
                // This reads the IFNULL alias, not a column of the product table.
                product.setNotice(stmt.isNull(noticeIndex) ? null : stmt.getText(noticeIndex));
                products.add(product);
            }
        } catch (Throwable th) {
            // On any failure the statement is closed before the throwable is rethrown unchanged.
            // The success path closes it below, so each path closes it exactly once.
            stmt.close();
            throw th;
        }
        stmt.close();
        return products;
    }
}
