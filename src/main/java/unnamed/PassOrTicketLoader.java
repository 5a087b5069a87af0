/*
 * Loads a single row from the local database and maps it to a model, as a Function1 run against a
 * SQLiteConnection. Type 0 reads the pass whose id equals id; any other type reads a ticket for
 * the product id that has no validUntil yet, together with its flattened product columns and its
 * notice localizations. Both branches resolve column indexes by name, read only the first row,
 * return null when nothing matches, and close the statement in finally. Any throwable from the
 * database calls is rethrown unchanged.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.NoticeLocalizations;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.Date;

public final class PassOrTicketLoader implements Function1 {
    public final int type;
    public final int id;

    /**
     * Arguments come as (id, type), the reverse of the field order: new PassOrTicketLoader(7, 0)
     * loads the pass with id 7, while new PassOrTicketLoader(7, 1) loads the ticket of product 7
     * that has no validUntil.
     */
    public PassOrTicketLoader(int id, int type) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SQLiteConnection connection = (SQLiteConnection) obj;
            // Only 0 selects the pass branch; every other value, negative ones included, falls to
            // the ticket branch.
            switch (this.type) {
                case 0: {
                    // == is SQLite's equality operator, the same as =; the single placeholder is
                    // bound to id just below, at index 1.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM pass WHERE id == ?");
                    try {
                        statement.bindLong(1, this.id);
                        // Indexes are looked up by column name so the mapping does not depend on
                        // the column order that SELECT * returns; all of them are resolved before
                        // step runs the query.
                        int firstIntColumn = SQLiteStatementUtil.getColumnIndex(statement, "id");
                        int secondIntColumn = SQLiteStatementUtil.getColumnIndex(statement, "cptp");
                        int typeColumn = SQLiteStatementUtil.getColumnIndex(statement, "type");
                        int validDurationColumn = SQLiteStatementUtil.getColumnIndex(statement, "validDuration");
                        int validSinceColumn = SQLiteStatementUtil.getColumnIndex(statement, "validSince");
                        int validUntilColumn = SQLiteStatementUtil.getColumnIndex(statement, "validUntil");
                        int validZonesColumn = SQLiteStatementUtil.getColumnIndex(statement, "validZones");
                        int zoneActivationRequiredColumn = SQLiteStatementUtil.getColumnIndex(statement, "zoneActivationRequired");
                        int isTransferableColumn = SQLiteStatementUtil.getColumnIndex(statement, "isTransferable");
                        int issuerNameColumn = SQLiteStatementUtil.getColumnIndex(statement, "issuerName");
                        int hasInvoiceColumn = SQLiteStatementUtil.getColumnIndex(statement, "hasInvoice");
                        int identifierIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "identifierId");
                        int cancelReasonColumn = SQLiteStatementUtil.getColumnIndex(statement, "cancelReason");
                        // step moves to the first result row and returns false when there is none;
                        // only that one row is read, even if several rows share the id.
                        if (statement.step()) {
                            // Integer columns are read as long and narrowed by cast, which keeps
                            // the low 32 bits; a stored 5 reads as 5.
                            int firstInt = (int) statement.getLong(firstIntColumn);
                            int secondInt = (int) statement.getLong(secondIntColumn);
                            // Nullable text columns are tested with isNull first, so SQL NULL
                            // reaches the model as Java null.
                            String passType = statement.isNull(typeColumn) ? null : statement.getText(typeColumn);
                            float validDuration = (float) statement.getDouble(validDurationColumn);
                            // A NULL timestamp hands null to DateConverter.fromTimestamp;
                            // otherwise the stored long is boxed and passed in, so the converter
                            // decides how each case maps to a Date.
                            Date validSince = DateConverter.fromTimestamp(statement.isNull(validSinceColumn) ? null : Long.valueOf(statement.getLong(validSinceColumn)));
                            Date validUntil = DateConverter.fromTimestamp(statement.isNull(validUntilColumn) ? null : Long.valueOf(statement.getLong(validUntilColumn)));
                            String validZones = statement.isNull(validZonesColumn) ? null : statement.getText(validZonesColumn);
                            // Booleans are stored as integers and any nonzero value counts as
                            // true, so 1 and 2 both read as true. These reads skip isNull, and
                            // SQLite returns 0 when a NULL is read as an integer, which gives
                            // false.
                            boolean zoneActivationRequired = ((int) statement.getLong(zoneActivationRequiredColumn)) != 0;
                            boolean isTransferable = ((int) statement.getLong(isTransferableColumn)) != 0;
                            String issuerName = statement.isNull(issuerNameColumn) ? null : statement.getText(issuerNameColumn);
                            boolean hasInvoice = ((int) statement.getLong(hasInvoiceColumn)) != 0;
                            int identifierId = (int) statement.getLong(identifierIdColumn);
                            String cancelReason = statement.isNull(cancelReasonColumn) ? null : statement.getText(cancelReasonColumn);
                            // The Pass constructor is positional, so its arguments must follow
                            // this order exactly; swapping two of the same type, such as two of
                            // the strings or booleans, would still compile but put values in the
                            // wrong fields.
                            Pass pass = new Pass(firstInt, secondInt, passType, validDuration, validSince, validUntil, validZones, zoneActivationRequired, isTransferable, issuerName, hasInvoice, identifierId, cancelReason);
                            return pass;
                        }
                        // No row with this id: the caller gets null rather than an exception.
                        return null;
                    } finally {
                        // Runs on every exit path, after the return value is built or when a read
                        // throws, so the prepared statement is released either way.
                        statement.close();
                    }
                }
                default: {
                    // Picks tickets of the given product whose validUntil is NULL. Only the first
                    // row SQLite produces is mapped, and no ORDER BY determines which row that is
                    // when several match.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM ticket WHERE validUntil IS NULL AND product_id = ?");
                    try {
                        statement.bindLong(1, this.id);
                        // Columns prefixed product_ hold the ticket's product flattened into the
                        // ticket row, and those prefixed notice_localizations_ hold its notice
                        // texts; both are rebuilt into nested objects after stepping.
                        int intColumn = SQLiteStatementUtil.getColumnIndex(statement, "tid");
                        int textColumn = SQLiteStatementUtil.getColumnIndex(statement, "etd");
                        int validSinceColumn = SQLiteStatementUtil.getColumnIndex(statement, "validSince");
                        int validUntilColumn = SQLiteStatementUtil.getColumnIndex(statement, "validUntil");
                        int validZonesColumn = SQLiteStatementUtil.getColumnIndex(statement, "validZones");
                        int issuerNameColumn = SQLiteStatementUtil.getColumnIndex(statement, "issuerName");
                        int cancelReasonColumn = SQLiteStatementUtil.getColumnIndex(statement, "cancelReason");
                        int cancelledAtColumn = SQLiteStatementUtil.getColumnIndex(statement, "cancelledAt");
                        int rviTimestampColumn = SQLiteStatementUtil.getColumnIndex(statement, "rviTimestamp");
                        int listColumn = SQLiteStatementUtil.getColumnIndex(statement, "rviKeys");
                        int hasInvoiceColumn = SQLiteStatementUtil.getColumnIndex(statement, "hasInvoice");
                        int transferredToColumn = SQLiteStatementUtil.getColumnIndex(statement, "transferredTo");
                        int activationProtectionColumn = SQLiteStatementUtil.getColumnIndex(statement, "activationProtection");
                        int activatedAtColumn = SQLiteStatementUtil.getColumnIndex(statement, "activatedAt");
                        int productNoticeColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_notice");
                        int productIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_id");
                        int productCptpColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_cptp");
                        int productNameColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_name");
                        int productTypeColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_type");
                        int productPriceColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_price");
                        int productVatRateColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_vat_rate");
                        int productAvailableSinceColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_available_since");
                        int productAvailableUntilColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_available_until");
                        int productValidDurationColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_valid_duration");
                        int productValidZonesColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_valid_zones");
                        int productExcludedZonesColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_excluded_zones");
                        int productValidZoneCountColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_valid_zone_count");
                        int productZoneActivationRequiredColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_zone_activation_required");
                        int productExcludesTrainsColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_excludes_trains");
                        int productExcludesStationsColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_excludes_stations");
                        int productIsCapAbleColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_is_cap_able");
                        int productPricingTypeColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_pricing_type");
                        int productDurationTypeColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_duration_type");
                        int productExcludesDistrictsColumn = SQLiteStatementUtil.getColumnIndex(statement, "product_excludes_districts");
                        int noticeEnColumn = SQLiteStatementUtil.getColumnIndex(statement, "notice_localizations_en");
                        int noticeUkColumn = SQLiteStatementUtil.getColumnIndex(statement, "notice_localizations_uk");
                        int noticeCsColumn = SQLiteStatementUtil.getColumnIndex(statement, "notice_localizations_cs");
                        if (statement.step()) {
                            int intValue = (int) statement.getLong(intColumn);
                            String textValue = statement.isNull(textColumn) ? null : statement.getText(textColumn);
                            Date validSince = DateConverter.fromTimestamp(statement.isNull(validSinceColumn) ? null : Long.valueOf(statement.getLong(validSinceColumn)));
                            Date validUntil = DateConverter.fromTimestamp(statement.isNull(validUntilColumn) ? null : Long.valueOf(statement.getLong(validUntilColumn)));
                            String validZones = statement.isNull(validZonesColumn) ? null : statement.getText(validZonesColumn);
                            String issuerName = statement.isNull(issuerNameColumn) ? null : statement.getText(issuerNameColumn);
                            String cancelReason = statement.isNull(cancelReasonColumn) ? null : statement.getText(cancelReasonColumn);
                            Date cancelledAt = DateConverter.fromTimestamp(statement.isNull(cancelledAtColumn) ? null : Long.valueOf(statement.getLong(cancelledAtColumn)));
                            // rviTimestamp and the other primitive fields below are read without
                            // an isNull check, so a NULL column arrives as 0 or false.
                            long rviTimestamp = statement.getLong(rviTimestampColumn);
                            // rviKeys is kept in one text column and turned into a list by
                            // StringListConverter; a NULL column passes null to the converter.
                            ArrayList<String> listValue = StringListConverter.fromString(statement.isNull(listColumn) ? null : statement.getText(listColumn));
                            boolean hasInvoice = ((int) statement.getLong(hasInvoiceColumn)) != 0;
                            String transferredTo = statement.isNull(transferredToColumn) ? null : statement.getText(transferredToColumn);
                            int activationProtection = (int) statement.getLong(activationProtectionColumn);
                            Date activatedAt = DateConverter.fromTimestamp(statement.isNull(activatedAtColumn) ? null : Long.valueOf(statement.getLong(activatedAtColumn)));
                            Product product;
                            // The product object exists only when at least one of its twenty
                            // columns is non-null. If every product column is NULL, product stays
                            // null instead of becoming an object full of zero and null defaults;
                            // if even one is set, say product_name, all fields are filled and the
                            // NULL primitives among them read as 0 or false.
                            if (!statement.isNull(productNoticeColumn) || !statement.isNull(productIdColumn) || !statement.isNull(productCptpColumn) || !statement.isNull(productNameColumn) || !statement.isNull(productTypeColumn) || !statement.isNull(productPriceColumn) || !statement.isNull(productVatRateColumn) || !statement.isNull(productAvailableSinceColumn) || !statement.isNull(productAvailableUntilColumn) || !statement.isNull(productValidDurationColumn) || !statement.isNull(productValidZonesColumn) || !statement.isNull(productExcludedZonesColumn) || !statement.isNull(productValidZoneCountColumn) || !statement.isNull(productZoneActivationRequiredColumn) || !statement.isNull(productExcludesTrainsColumn) || !statement.isNull(productExcludesStationsColumn) || !statement.isNull(productIsCapAbleColumn) || !statement.isNull(productPricingTypeColumn) || !statement.isNull(productDurationTypeColumn) || !statement.isNull(productExcludesDistrictsColumn)) {
                                product = new Product();
                                product.setNotice(statement.isNull(productNoticeColumn) ? null : statement.getText(productNoticeColumn));
                                // Primitive setters take the raw read, so a NULL id becomes 0,
                                // while cptp and validZoneCount are boxed Integers that keep null.
                                product.setId((int) statement.getLong(productIdColumn));
                                product.setCptp(statement.isNull(productCptpColumn) ? null : Integer.valueOf((int) statement.getLong(productCptpColumn)));
                                product.setName(statement.isNull(productNameColumn) ? null : statement.getText(productNameColumn));
                                product.setType(statement.isNull(productTypeColumn) ? null : statement.getText(productTypeColumn));
                                // Price keeps double precision; validDuration below is narrowed to
                                // int, unlike the pass branch where validDuration is a float.
                                product.setPrice(statement.getDouble(productPriceColumn));
                                product.setVatRate((int) statement.getLong(productVatRateColumn));
                                product.setAvailableSince(DateConverter.fromTimestamp(statement.isNull(productAvailableSinceColumn) ? null : Long.valueOf(statement.getLong(productAvailableSinceColumn))));
                                product.setAvailableUntil(DateConverter.fromTimestamp(statement.isNull(productAvailableUntilColumn) ? null : Long.valueOf(statement.getLong(productAvailableUntilColumn))));
                                product.setValidDuration((int) statement.getLong(productValidDurationColumn));
                                product.setValidZones(statement.isNull(productValidZonesColumn) ? null : statement.getText(productValidZonesColumn));
                                product.setExcludedZones(statement.isNull(productExcludedZonesColumn) ? null : statement.getText(productExcludedZonesColumn));
                                product.setValidZoneCount(statement.isNull(productValidZoneCountColumn) ? null : Integer.valueOf((int) statement.getLong(productValidZoneCountColumn)));
                                // Flag columns follow the same nonzero-means-true rule as the pass
                                // booleans.
                                product.setZoneActivationRequired(((int) statement.getLong(productZoneActivationRequiredColumn)) != 0);
                                product.setExcludesTrains(((int) statement.getLong(productExcludesTrainsColumn)) != 0);
                                product.setExcludesStations(statement.isNull(productExcludesStationsColumn) ? null : statement.getText(productExcludesStationsColumn));
                                product.setIsCapAble(((int) statement.getLong(productIsCapAbleColumn)) != 0);
                                product.setPricingType((int) statement.getLong(productPricingTypeColumn));
                                product.setDurationType((int) statement.getLong(productDurationTypeColumn));
                                product.setExcludesDistricts(statement.isNull(productExcludesDistrictsColumn) ? null : statement.getText(productExcludesDistrictsColumn));
                            } else {
                                product = null;
                            }
                            NoticeLocalizations noticeLocalizations;
                            // Localizations are null only when all three language columns are
                            // NULL; a single present text, say only the cs one, still builds the
                            // object with the other two as null.
                            if (statement.isNull(noticeEnColumn) && statement.isNull(noticeUkColumn) && statement.isNull(noticeCsColumn)) {
                                noticeLocalizations = null;
                            } else {
                                String noticeEn = statement.isNull(noticeEnColumn) ? null : statement.getText(noticeEnColumn);
                                String noticeUk = statement.isNull(noticeUkColumn) ? null : statement.getText(noticeUkColumn);
                                String noticeCs = statement.isNull(noticeCsColumn) ? null : statement.getText(noticeCsColumn);
                                noticeLocalizations = new NoticeLocalizations(noticeEn, noticeUk, noticeCs);
                            }
                            // Positional like the Pass constructor: product and
                            // noticeLocalizations may be null here, and the argument order must
                            // match the Ticket constructor exactly.
                            Ticket ticket = new Ticket(intValue, textValue, validSince, validUntil, validZones, issuerName, product, cancelReason, cancelledAt, rviTimestamp, listValue, hasInvoice, transferredTo, activationProtection, activatedAt, noticeLocalizations);
                            return ticket;
                        }
                        // No ticket without validUntil exists for this product, so the result is
                        // null.
                        return null;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable throwable) {
            // The caught throwable itself, checked or not, leaves invoke unwrapped, so callers see
            // the database's own exception type.
            throw rethrow(throwable);
        }
    }

    /**
     * The generic cast is unchecked, so it lets a checked Throwable be thrown without a throws
     * clause; the method never returns, and its RuntimeException type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
