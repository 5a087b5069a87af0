/*
 * Room query function that loads one product by id for a language, taking the notice text from
 * that language's translation or else from English. It runs against the SQLiteConnection passed to
 * invoke and binds the language, the id and the same date twice, so only products whose
 * availability window contains that date match. Columns are located by name, the first row is
 * mapped into a Product, and null is returned when nothing matches; the statement is closed on
 * every path.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Product;

import java.util.Date;

public final class ProductByIdQuery implements Function1 {
    public final String lang;
    public final int productId;
    public final Date today;

    public ProductByIdQuery(int i, String str, Date date) {
        this.lang = str;
        this.productId = i;
        this.today = date;
    }

    @Override
    public final Object invoke(Object obj) {
        Product product;
        String notice = null;
        // Both translation joins are LEFT JOINs, so a product with no translation still matches
        // with a null notice; IFNULL prefers the app language's notice over the English one.
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT product.*, IFNULL (product_translation_app.notice, product_translation_fallback.notice) AS notice FROM product LEFT JOIN product_translation AS product_translation_app ON product_translation_app.lang = ? AND product.id = product_translation_app.product_id LEFT JOIN product_translation AS product_translation_fallback ON product_translation_fallback.lang = 'en' AND product.id = product_translation_fallback.product_id WHERE product.id = ? AND available_since <= ? AND available_until >= ?");
        try {
            statement.bindText(1, this.lang);
            statement.bindLong(2, this.productId);
            // SQLite compares the bound text with the stored availability values as text, so both
            // bounds use the same formatted date and the formats must order alike.
            String sinceValue = UtilityHelpers.formatIsoDate(this.today);
            // A null formatted date binds SQL NULL, and a comparison with NULL is never true, so
            // no row matches and the query returns null.
            if (sinceValue == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, sinceValue);
            }
            String untilValue = UtilityHelpers.formatIsoDate(this.today);
            if (untilValue == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, untilValue);
            }
            // Positions are resolved by column name, so the mapping does not depend on the column
            // order that product.* produces.
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int cptpIndex = SQLiteStatementUtil.getColumnIndex(statement, "cptp");
            int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
            int typeIndex = SQLiteStatementUtil.getColumnIndex(statement, "type");
            int priceIndex = SQLiteStatementUtil.getColumnIndex(statement, "price");
            int vatRateIndex = SQLiteStatementUtil.getColumnIndex(statement, "vat_rate");
            int availableSinceIndex = SQLiteStatementUtil.getColumnIndex(statement, "available_since");
            int availableUntilIndex = SQLiteStatementUtil.getColumnIndex(statement, "available_until");
            int validDurationIndex = SQLiteStatementUtil.getColumnIndex(statement, "valid_duration");
            int validZonesIndex = SQLiteStatementUtil.getColumnIndex(statement, "valid_zones");
            int excludedZonesIndex = SQLiteStatementUtil.getColumnIndex(statement, "excluded_zones");
            int validZoneCountIndex = SQLiteStatementUtil.getColumnIndex(statement, "valid_zone_count");
            int zoneActivationRequiredIndex = SQLiteStatementUtil.getColumnIndex(statement, "zone_activation_required");
            int excludesTrainsIndex = SQLiteStatementUtil.getColumnIndex(statement, "excludes_trains");
            int excludesStationsIndex = SQLiteStatementUtil.getColumnIndex(statement, "excludes_stations");
            int isCapAbleIndex = SQLiteStatementUtil.getColumnIndex(statement, "is_cap_able");
            int pricingTypeIndex = SQLiteStatementUtil.getColumnIndex(statement, "pricing_type");
            int durationTypeIndex = SQLiteStatementUtil.getColumnIndex(statement, "duration_type");
            int excludesDistrictsIndex = SQLiteStatementUtil.getColumnIndex(statement, "excludes_districts");
            int noticeIndex = SQLiteStatementUtil.getColumnIndex(statement, "notice");
            // Only the first row is read; any further rows are ignored.
            if (statement.step()) {
                product = new Product();
                // Columns that may be empty are checked with isNull and map to null; id, price,
                // VAT rate, durations and type codes are read directly.
                product.setId((int) statement.getLong(idIndex));
                product.setCptp(statement.isNull(cptpIndex) ? null : Integer.valueOf((int) statement.getLong(cptpIndex)));
                product.setName(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                product.setType(statement.isNull(typeIndex) ? null : statement.getText(typeIndex));
                product.setPrice(statement.getDouble(priceIndex));
                product.setVatRate((int) statement.getLong(vatRateIndex));
                // Availability bounds are parsed with a date-time pattern that ends in a numeric
                // zone offset.
                product.setAvailableSince(PragueDateUtilsKt.parseDateNow(statement.isNull(availableSinceIndex) ? null : statement.getText(availableSinceIndex), "yyyy-MM-dd'T'HH:mm:ssZ"));
                product.setAvailableUntil(PragueDateUtilsKt.parseDateNow(statement.isNull(availableUntilIndex) ? null : statement.getText(availableUntilIndex), "yyyy-MM-dd'T'HH:mm:ssZ"));
                product.setValidDuration((int) statement.getLong(validDurationIndex));
                product.setValidZones(statement.isNull(validZonesIndex) ? null : statement.getText(validZonesIndex));
                product.setExcludedZones(statement.isNull(excludedZonesIndex) ? null : statement.getText(excludedZonesIndex));
                product.setValidZoneCount(statement.isNull(validZoneCountIndex) ? null : Integer.valueOf((int) statement.getLong(validZoneCountIndex)));
                // Integer flags become booleans: 0 is false and any other value is true.
                product.setZoneActivationRequired(((int) statement.getLong(zoneActivationRequiredIndex)) != 0);
                product.setExcludesTrains(((int) statement.getLong(excludesTrainsIndex)) != 0);
                product.setExcludesStations(statement.isNull(excludesStationsIndex) ? null : statement.getText(excludesStationsIndex));
                product.setIsCapAble(((int) statement.getLong(isCapAbleIndex)) != 0);
                product.setPricingType((int) statement.getLong(pricingTypeIndex));
                product.setDurationType((int) statement.getLong(durationTypeIndex));
                product.setExcludesDistricts(statement.isNull(excludesDistrictsIndex) ? null : statement.getText(excludesDistrictsIndex));
                // notice starts as null, so a product lacking both the app language and English
                // translation keeps a null notice.
                if (!statement.isNull(noticeIndex)) {
                    notice = statement.getText(noticeIndex);
                }
                product.setNotice(notice);
            } else {
                product = null;
            }
            return product;
        } finally {
            // Runs on the found and not-found paths and when binding or reading throws, so the
            // statement is never left open.
            statement.close();
        }
    }
}
