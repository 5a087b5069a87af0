/*
 * Runs query bodies against the SQLiteConnection passed to invoke, chosen by the query code given
 * at construction. Code 0 reads every geofencing_zones row into a list of
 * IptMobilityOperatorGeofencingZones. Any other code reads at most one product row into a
 * DbProduct, or returns null. Each branch prepares its statement, looks up column indexes by name,
 * steps through the rows and closes the statement in a finally block. Failures leave unchecked
 * through sneakyThrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;
import cz.pelvedex.praguepublictransport.models.DbProduct;

import java.util.ArrayList;
import java.util.Date;

public final class DbQueryFunction implements Function1 {
    /**
     * 0 selects the geofencing-zone query; every other value, negatives included, falls through to
     * the product query.
     */
    public final int query;

    public DbQueryFunction(int query) {
        this.query = query;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.query) {
                case 0: {
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT geofencing_zones.* FROM geofencing_zones");
                    try {
                        // Indexes are looked up by name once, before stepping, so the mapping does
                        // not depend on the order in which the selected columns come back.
                        int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
                        int mobilityOperatorIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "mobility_operator_id");
                        int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
                        int geometryIndex = SQLiteStatementUtil.getColumnIndex(statement, "geometry");
                        int rideAllowedIndex = SQLiteStatementUtil.getColumnIndex(statement, "ride_allowed");
                        int rideThroughAllowedIndex = SQLiteStatementUtil.getColumnIndex(statement, "ride_through_allowed");
                        int parkingAllowedIndex = SQLiteStatementUtil.getColumnIndex(statement, "parking_allowed");
                        ArrayList<IptMobilityOperatorGeofencingZones> arrayList = new ArrayList<>();
                        // step returns false once the rows run out, so an empty table yields an
                        // empty list, not null.
                        while (statement.step()) {
                            IptMobilityOperatorGeofencingZones zones = new IptMobilityOperatorGeofencingZones();
                            // Integer columns are read as long and narrowed to int; a value
                            // outside the int range would wrap.
                            zones.id = (int) statement.getLong(idIndex);
                            // Text columns check isNull first, so SQL NULL becomes a Java null
                            // instead of being read as text.
                            zones.mobilityOperatorId = statement.isNull(mobilityOperatorIdIndex) ? null : statement.getText(mobilityOperatorIdIndex);
                            zones.name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                            zones.geometryJson = statement.isNull(geometryIndex) ? null : statement.getText(geometryIndex);
                            // Flags are stored as integers and become true for any non-zero value;
                            // ride_allowed fills isActive, ride_through_allowed fills isPrepaid
                            // and parking_allowed fills isValid.
                            zones.isActive = ((int) statement.getLong(rideAllowedIndex)) != 0;
                            zones.isPrepaid = ((int) statement.getLong(rideThroughAllowedIndex)) != 0;
                            zones.isValid = ((int) statement.getLong(parkingAllowedIndex)) != 0;
                            arrayList.add(zones);
                        }
                        return arrayList;
                    } finally {
                        // Closing in finally releases the statement on both the return path and
                        // the exception path.
                        statement.close();
                    }
                }
                default: {
                    // LIMIT 1 with a single step means only the first row is read; with no ORDER
                    // BY, SQLite decides which row that is.
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM product LIMIT 1");
                    try {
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
                        int capAbleIndex = SQLiteStatementUtil.getColumnIndex(statement, "is_cap_able");
                        int pricingTypeIndex = SQLiteStatementUtil.getColumnIndex(statement, "pricing_type");
                        int durationTypeIndex = SQLiteStatementUtil.getColumnIndex(statement, "duration_type");
                        int excludesDistrictsIndex = SQLiteStatementUtil.getColumnIndex(statement, "excludes_districts");
                        // Stays null when the table is empty, and that null is what the caller
                        // receives.
                        DbProduct product = null;
                        if (statement.step()) {
                            int id = (int) statement.getLong(idIndex);
                            // cptp and valid_zone_count are nullable, so they are boxed to Integer
                            // and left null for SQL NULL.
                            Integer num = statement.isNull(cptpIndex) ? null : Integer.valueOf((int) statement.getLong(cptpIndex));
                            String string = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                            String string2 = statement.isNull(typeIndex) ? null : statement.getText(typeIndex);
                            double price = statement.getDouble(priceIndex);
                            int vatRate = (int) statement.getLong(vatRateIndex);
                            // Both availability timestamps go through
                            // PragueDateUtilsKt.parseDateNow with a pattern ending in a numeric
                            // zone offset (Z); null text is passed on as null.
                            Date availableSince = PragueDateUtilsKt.parseDateNow(statement.isNull(availableSinceIndex) ? null : statement.getText(availableSinceIndex), "yyyy-MM-dd'T'HH:mm:ssZ");
                            Date availableUntil = PragueDateUtilsKt.parseDateNow(statement.isNull(availableUntilIndex) ? null : statement.getText(availableUntilIndex), "yyyy-MM-dd'T'HH:mm:ssZ");
                            int validDuration = (int) statement.getLong(validDurationIndex);
                            String string3 = statement.isNull(validZonesIndex) ? null : statement.getText(validZonesIndex);
                            String string4 = statement.isNull(excludedZonesIndex) ? null : statement.getText(excludedZonesIndex);
                            Integer validZoneCount = statement.isNull(validZoneCountIndex) ? null : Integer.valueOf((int) statement.getLong(validZoneCountIndex));
                            // zone_activation_required, excludes_trains and is_cap_able are 0/1
                            // integers turned into booleans; excludes_stations stays text.
                            boolean zoneActivationRequired = ((int) statement.getLong(zoneActivationRequiredIndex)) != 0;
                            boolean excludesTrains = ((int) statement.getLong(excludesTrainsIndex)) != 0;
                            String excludesStations = statement.isNull(excludesStationsIndex) ? null : statement.getText(excludesStationsIndex);
                            // Arguments follow the DbProduct constructor order; the last four
                            // columns are read inline here, not into locals.
                            product = new DbProduct(id, num, string, string2, price, vatRate, availableSince, availableUntil, validDuration, string3, string4, validZoneCount, zoneActivationRequired, excludesTrains, excludesStations, ((int) statement.getLong(capAbleIndex)) != 0, (int) statement.getLong(pricingTypeIndex), (int) statement.getLong(durationTypeIndex), statement.isNull(excludesDistrictsIndex) ? null : statement.getText(excludesDistrictsIndex));
                        }
                        return product;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, without wrapping, so callers see
            // the same type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // throwable keeps its real type; the method never returns normally.
        throw (T) throwable;
    }
}
