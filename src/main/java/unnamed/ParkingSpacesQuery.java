/*
 * Runs one parameterized SELECT on the parking table over the SQLiteConnection passed to invoke,
 * and turns each result row into a DbParking. The instance's pattern and limit are bound to the
 * two placeholders, and the column positions are looked up by name once. Each stepped row is then
 * copied field by field: nullable columns become null, real columns are narrowed to float, integer
 * columns to int, and integer flag columns to Boolean. The statement is closed in a finally block,
 * and any failure leaves through sneakyThrow as the original throwable.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.DbParking;

import java.util.ArrayList;

/**
 * Loads the parkings that the map and the whisperer list as car parks (every parking that is not a
 * zone, and the coloured zones), whose normalized name matches a LIKE pattern, as DbParking rows.
 */
public final class ParkingSpacesQuery implements Function1 {
    /**
     * Both fields are final and are read again on every invoke, so one instance can be run
     * repeatedly with the same bound values.
     */
    public final int limit;
    public final String namePattern;

    /**
     * namePattern is bound unchanged to LIKE, so the caller must supply any wildcards, e.g.
     * "abc%". limit caps how many rows come back.
     */
    public ParkingSpacesQuery(String namePattern, int limit) {
        this.namePattern = namePattern;
        this.limit = limit;
    }

    /**
     * The argument must be an androidx SQLiteConnection, or the cast fails. The result is an
     * ArrayList of DbParking, typed as Object because Function1 is used raw.
     */
    @Override
    public final Object invoke(Object o) {
        // The outer try also covers prepare, so any Throwable thrown while preparing, binding or
        // reading goes through sneakyThrow.
        try {
            String namePattern = this.namePattern;
            int limit = this.limit;
            // A row passes the policy test when parking_policy is NULL, or differs from 'zone', or
            // filter is one of the three colours. For example, policy 'zone' with filter 'blue'
            // passes, 'zone' with 'green' fails, 'zone' with a NULL filter fails, and a NULL
            // policy passes whatever the filter. IS NULL has to be explicit because NULL != 'zone'
            // is NULL, not true. Rows are sorted by name, not by the name_norm they are matched
            // on.
            String query = "SELECT * FROM parking WHERE (parking.parking_policy IS NULL OR parking.parking_policy != 'zone' OR parking.filter IN ('blue', 'orange', 'violet')) AND parking.name_norm IS NOT NULL AND parking.name_norm != '' AND parking.name_norm LIKE ? ORDER BY name ASC LIMIT ?";
            SQLiteStatement statement = ((SQLiteConnection) o).prepare(query);
            // The inner try ends in a finally, so the statement is closed whether the rows are
            // read fully or a read throws.
            try {
                // Placeholders are numbered from 1: the first is the LIKE pattern, and SQLite's
                // LIKE ignores ASCII case by default.
                statement.bindText(1, namePattern);
                // In SQLite a negative LIMIT means no limit, so -1 returns every matching row, and
                // 0 returns none.
                statement.bindLong(2, (long) limit);
                // Each column's position is resolved by name before the first step and reused for
                // every row. If any column is missing, this throws before a row is read, and the
                // exception passes through both the finally and sneakyThrow.
                int idCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int uuidCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
                int nameCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int nameNormCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name_norm");
                int areaCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "area");
                int streetAddressCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "street_address");
                int addressRegionCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address_region");
                int addressLocalityCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address_locality");
                int latCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
                int lonCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
                int minLatCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "min_lat");
                int minLonCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "min_lon");
                int maxLatCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_lat");
                int maxLonCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_lon");
                int geometryCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "geometry");
                int primarySourceCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "primary_source");
                int spotCountCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spot_count");
                int spotCountDisabledCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spot_count_disabled");
                int spotCountChargingCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spot_count_charging");
                int paymentDiscoveryUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_discovery_url");
                int paymentAndroidUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_android_url");
                int paymentIosUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_ios_url");
                int paymentWebUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_web_url");
                int reservationTypeCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_type");
                int reservationDiscoveryUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_discovery_url");
                int reservationAndroidUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_android_url");
                int reservationIosUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_ios_url");
                int reservationWebUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_web_url");
                int securityCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "security");
                int coveredCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "covered");
                int hasOccupancyInfoCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "has_occupancy_info");
                int prohibitionsLpgCngCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_lpg_cng");
                int prohibitionsBusCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_bus");
                int prohibitionsTruckCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_truck");
                int prohibitionsMotorcycleCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_motorcycle");
                int prohibitionsBicycleCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_bicycle");
                int prohibitionsTrailerCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_trailer");
                int parkingTypeCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parking_type");
                int parkingPolicyCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parking_policy");
                int maxChargeCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_charge");
                int maxDurationCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_duration");
                int filterCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filter");
                int accessDedicatedToCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "access_dedicated_to");
                int informationUrlCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "information_url");
                int tariffIdCol = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tariff_id");
                ArrayList result = new ArrayList();
                // step returns false once the rows run out, so a search with no match returns an
                // empty list, never null.
                while (statement.step()) {
                    DbParking dbParking = new DbParking();
                    // The id is read with no null branch and narrowed from long to int.
                    dbParking.setId((int) statement.getLong(idCol));
                    dbParking.setUuid(statement.isNull(uuidCol) ? null : statement.getText(uuidCol));
                    dbParking.setName(statement.isNull(nameCol) ? null : statement.getText(nameCol));
                    dbParking.setNameNorm(statement.isNull(nameNormCol) ? null : statement.getText(nameNormCol));
                    // A NULL area becomes a null Float. Otherwise the double is narrowed to float,
                    // which keeps about seven significant digits.
                    dbParking.setArea(statement.isNull(areaCol) ? null : Float.valueOf((float) statement.getDouble(areaCol)));
                    dbParking.setStreetAddress(statement.isNull(streetAddressCol) ? null : statement.getText(streetAddressCol));
                    dbParking.setAddressRegion(statement.isNull(addressRegionCol) ? null : statement.getText(addressRegionCol));
                    dbParking.setAddressLocality(statement.isNull(addressLocalityCol) ? null : statement.getText(addressLocalityCol));
                    // Latitude and longitude have no null branch and go into primitive setters.
                    // After narrowing to float, a value such as 14.4378005 keeps only about five
                    // decimal places at that magnitude.
                    dbParking.setLat((float) statement.getDouble(latCol));
                    dbParking.setLon((float) statement.getDouble(lonCol));
                    dbParking.setMinLat(statement.isNull(minLatCol) ? null : Float.valueOf((float) statement.getDouble(minLatCol)));
                    dbParking.setMinLon(statement.isNull(minLonCol) ? null : Float.valueOf((float) statement.getDouble(minLonCol)));
                    dbParking.setMaxLat(statement.isNull(maxLatCol) ? null : Float.valueOf((float) statement.getDouble(maxLatCol)));
                    dbParking.setMaxLon(statement.isNull(maxLonCol) ? null : Float.valueOf((float) statement.getDouble(maxLonCol)));
                    dbParking.setGeometry(statement.isNull(geometryCol) ? null : statement.getText(geometryCol));
                    dbParking.setPrimarySource(statement.isNull(primarySourceCol) ? null : statement.getText(primarySourceCol));
                    // Spot counts stay null when the column is NULL. Otherwise the long is
                    // narrowed to int.
                    dbParking.setSpotCount(statement.isNull(spotCountCol) ? null : Integer.valueOf((int) statement.getLong(spotCountCol)));
                    dbParking.setSpotCountDisabled(statement.isNull(spotCountDisabledCol) ? null : Integer.valueOf((int) statement.getLong(spotCountDisabledCol)));
                    dbParking.setSpotCountCharging(statement.isNull(spotCountChargingCol) ? null : Integer.valueOf((int) statement.getLong(spotCountChargingCol)));
                    dbParking.setPaymentDiscoveryUrl(statement.isNull(paymentDiscoveryUrlCol) ? null : statement.getText(paymentDiscoveryUrlCol));
                    dbParking.setPaymentAndroidUrl(statement.isNull(paymentAndroidUrlCol) ? null : statement.getText(paymentAndroidUrlCol));
                    dbParking.setPaymentIosUrl(statement.isNull(paymentIosUrlCol) ? null : statement.getText(paymentIosUrlCol));
                    dbParking.setPaymentWebUrl(statement.isNull(paymentWebUrlCol) ? null : statement.getText(paymentWebUrlCol));
                    dbParking.setReservationType(statement.isNull(reservationTypeCol) ? null : statement.getText(reservationTypeCol));
                    dbParking.setReservationDiscoveryUrl(statement.isNull(reservationDiscoveryUrlCol) ? null : statement.getText(reservationDiscoveryUrlCol));
                    dbParking.setReservationAndroidUrl(statement.isNull(reservationAndroidUrlCol) ? null : statement.getText(reservationAndroidUrlCol));
                    dbParking.setReservationIosUrl(statement.isNull(reservationIosUrlCol) ? null : statement.getText(reservationIosUrlCol));
                    dbParking.setReservationWebUrl(statement.isNull(reservationWebUrlCol) ? null : statement.getText(reservationWebUrlCol));
                    // Flags are stored as integers: NULL stays null, 0 becomes false, and any
                    // other value becomes true, so both 1 and 2 give true. The flag variable is
                    // reused in turn for all nine flag columns below.
                    Integer flag = statement.isNull(securityCol) ? null : Integer.valueOf((int) statement.getLong(securityCol));
                    Boolean bool = flag == null ? null : Boolean.valueOf(flag.intValue() != 0);
                    dbParking.setSecurity(bool);
                    flag = statement.isNull(coveredCol) ? null : Integer.valueOf((int) statement.getLong(coveredCol));
                    dbParking.setCovered(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    flag = statement.isNull(hasOccupancyInfoCol) ? null : Integer.valueOf((int) statement.getLong(hasOccupancyInfoCol));
                    dbParking.setHasOccupancyInfo(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    flag = statement.isNull(prohibitionsLpgCngCol) ? null : Integer.valueOf((int) statement.getLong(prohibitionsLpgCngCol));
                    dbParking.setProhibitionsLpgCng(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    flag = statement.isNull(prohibitionsBusCol) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBusCol));
                    dbParking.setProhibitionsBus(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    flag = statement.isNull(prohibitionsTruckCol) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTruckCol));
                    dbParking.setProhibitionsTruck(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    flag = statement.isNull(prohibitionsMotorcycleCol) ? null : Integer.valueOf((int) statement.getLong(prohibitionsMotorcycleCol));
                    dbParking.setProhibitionsMotorcycle(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    flag = statement.isNull(prohibitionsBicycleCol) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBicycleCol));
                    dbParking.setProhibitionsBicycle(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    flag = statement.isNull(prohibitionsTrailerCol) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTrailerCol));
                    dbParking.setProhibitionsTrailer(flag == null ? null : Boolean.valueOf(flag.intValue() != 0));
                    dbParking.setParkingType(statement.isNull(parkingTypeCol) ? null : statement.getText(parkingTypeCol));
                    // parking_policy and filter are read back as stored. For rows that passed the
                    // WHERE clause, a 'zone' policy always comes with one of the three colour
                    // filters.
                    dbParking.setParkingPolicy(statement.isNull(parkingPolicyCol) ? null : statement.getText(parkingPolicyCol));
                    dbParking.setMaxCharge(statement.isNull(maxChargeCol) ? null : Float.valueOf((float) statement.getDouble(maxChargeCol)));
                    dbParking.setMaxDuration(statement.isNull(maxDurationCol) ? null : Float.valueOf((float) statement.getDouble(maxDurationCol)));
                    dbParking.setFilter(statement.isNull(filterCol) ? null : statement.getText(filterCol));
                    dbParking.setAccessDedicatedTo(statement.isNull(accessDedicatedToCol) ? null : statement.getText(accessDedicatedToCol));
                    dbParking.setInformationUrl(statement.isNull(informationUrlCol) ? null : statement.getText(informationUrlCol));
                    // The tariff id is nullable and narrowed to int in the same way as the spot
                    // counts.
                    dbParking.setTariffId(statement.isNull(tariffIdCol) ? null : Integer.valueOf((int) statement.getLong(tariffIdCol)));

                    // Rows are appended in cursor order, so the list keeps the ORDER BY name
                    // sorting.
                    result.add(dbParking);
                }
                // The return is inside the try, so the finally below still closes the statement
                // before the list reaches the caller.
                return result;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown as is, checked or not, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }
    /**
     * T is inferred as RuntimeException at the call site, so callers need no throws clause. The
     * cast is erased, so the real throwable propagates unchanged, and the method never returns
     * normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
