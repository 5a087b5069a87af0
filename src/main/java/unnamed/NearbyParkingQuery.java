/*
 * Finds the parking rows closest to a point in a SQLite database and turns each row into a
 * DbParking. invoke prepares one statement, binds the point and the row limit, then looks up every
 * column index by name once. It then steps through the result and builds one object per row until
 * step returns false. The statement is closed in a finally block, so it is released whether
 * mapping finishes or throws. A row is kept only if its normalised name is non-empty, and its
 * policy is absent, not 'zone', or its filter is blue, orange or violet.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.pelvedex.praguepublictransport.models.parking.DbParking;

import java.util.ArrayList;

/**
 * Runs on a SQLiteConnection passed to invoke and returns an ArrayList of DbParking, at most
 * limit rows, nearest to (latitude, longitude) first. The list is empty, not null, when no row
 * matches.
 */
public final class NearbyParkingQuery implements Function1 {
    /**
     * Bound to the first placeholder and subtracted from parking.lat to give the result column x.
     */
    public final double latitude;
    /**
     * Bound to the second placeholder and subtracted from parking.lon to give the result column y.
     */
    public final double longitude;
    /**
     * Bound to LIMIT. A value of 0 returns no rows, and in SQLite a negative LIMIT means no upper
     * bound.
     */
    public final int limit;

    /**
     * The values are stored without any checks; range handling is left to SQLite.
     */
    public NearbyParkingQuery(double latitude, double longitude, int limit) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.limit = limit;
    }

    /**
     * The argument must be a SQLiteConnection or the cast throws. Preparing happens before the
     * try, so a prepare failure has no statement to close. Rows are ranked by x*x + y*y in raw
     * degrees, so a degree of longitude counts the same as a degree of latitude. For the point
     * (50.08, 14.42), a parking at (50.08, 14.43) scores 0.0001 and one at (50.09, 14.40) scores
     * 0.0005, so the first comes first. The explicit IS NULL test is needed because NULL != 'zone'
     * is not true in SQL and would otherwise drop rows without a policy.
     */
    @Override // unnamed.Function3
    public final Object invoke(Object _connection) {
        // Nearest parkings first, ordered by squared distance from the given point
        SQLiteStatement statement = ((SQLiteConnection) _connection).prepare("SELECT *, (? - parking.lat) AS x, (? - parking.lon) AS y FROM parking WHERE (parking.parking_policy IS NULL OR parking.parking_policy != 'zone' OR parking.filter IN ('blue', 'orange', 'violet'))AND parking.name_norm IS NOT NULL AND parking.name_norm != '' ORDER BY x*x+y*y ASC LIMIT ?");
        // Declared outside the try so the list can be returned after the finally block has closed
        // the statement.
        ArrayList parkings;
        try {
            // Binding indexes start at 1 and follow the placeholder order in the SQL: latitude,
            // longitude, then the limit.
            statement.bindDouble(1, this.latitude);
            statement.bindDouble(2, this.longitude);
            statement.bindLong(3, this.limit);
            // Each lookup throws if the column is absent, so a schema rename fails here before any
            // row is read. The extra x and y columns from the SELECT are never read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int nameNormIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name_norm");
            int areaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "area");
            int streetAddressIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "street_address");
            int addressRegionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address_region");
            int addressLocalityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "address_locality");
            int latIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lat");
            int lonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lon");
            int minLatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "min_lat");
            int minLonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "min_lon");
            int maxLatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_lat");
            int maxLonIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_lon");
            // Geometry is copied as text without parsing.
            int geometryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "geometry");
            int primarySourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "primary_source");
            int spotCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spot_count");
            int spotCountDisabledIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spot_count_disabled");
            int spotCountChargingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spot_count_charging");
            int paymentDiscoveryUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_discovery_url");
            int paymentAndroidUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_android_url");
            int paymentIosUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_ios_url");
            int paymentWebUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payment_web_url");
            int reservationTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_type");
            int reservationDiscoveryUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_discovery_url");
            int reservationAndroidUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_android_url");
            int reservationIosUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_ios_url");
            int reservationWebUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reservation_web_url");
            int securityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "security");
            int coveredIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "covered");
            int hasOccupancyInfoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "has_occupancy_info");
            int prohibitionsLpgCngIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_lpg_cng");
            int prohibitionsBusIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_bus");
            int prohibitionsTruckIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_truck");
            int prohibitionsMotorcycleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_motorcycle");
            int prohibitionsBicycleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_bicycle");
            int prohibitionsTrailerIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "prohibitions_trailer");
            int parkingTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parking_type");
            int parkingPolicyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parking_policy");
            int maxChargeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_charge");
            int maxDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_duration");
            int filterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "filter");
            int accessDedicatedToIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "access_dedicated_to");
            int informationUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "information_url");
            int tariffIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tariff_id");
            // The list is created only once every column index has been resolved.
            parkings = new ArrayList();
            // step returns false once the rows run out; with no matching rows the body never runs.
            while (statement.step()) {
                DbParking dbParking = new DbParking();
                // id, lat and lon are read without isNull checks, so the mapping treats them as
                // required. The cast keeps only the low 32 bits, so 4294967297 becomes 1.
                dbParking.setId((int) statement.getLong(idIndex));
                dbParking.setUuid(statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex));
                dbParking.setName(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                dbParking.setNameNorm(statement.isNull(nameNormIndex) ? null : statement.getText(nameNormIndex));
                // SQLite returns REAL as double, and it is narrowed to float here and in the other
                // decimal fields.
                dbParking.setArea(statement.isNull(areaIndex) ? null : Float.valueOf((float) statement.getDouble(areaIndex)));
                dbParking.setStreetAddress(statement.isNull(streetAddressIndex) ? null : statement.getText(streetAddressIndex));
                dbParking.setAddressRegion(statement.isNull(addressRegionIndex) ? null : statement.getText(addressRegionIndex));
                dbParking.setAddressLocality(statement.isNull(addressLocalityIndex) ? null : statement.getText(addressLocalityIndex));
                // A float holds about seven significant digits, so a coordinate like 14.4213456
                // loses its last digits.
                dbParking.setLat((float) statement.getDouble(latIndex));
                dbParking.setLon((float) statement.getDouble(lonIndex));
                // Bounding-box corners stay null when stored as NULL, unlike lat and lon.
                dbParking.setMinLat(statement.isNull(minLatIndex) ? null : Float.valueOf((float) statement.getDouble(minLatIndex)));
                dbParking.setMinLon(statement.isNull(minLonIndex) ? null : Float.valueOf((float) statement.getDouble(minLonIndex)));
                dbParking.setMaxLat(statement.isNull(maxLatIndex) ? null : Float.valueOf((float) statement.getDouble(maxLatIndex)));
                dbParking.setMaxLon(statement.isNull(maxLonIndex) ? null : Float.valueOf((float) statement.getDouble(maxLonIndex)));
                dbParking.setGeometry(statement.isNull(geometryIndex) ? null : statement.getText(geometryIndex));
                dbParking.setPrimarySource(statement.isNull(primarySourceIndex) ? null : statement.getText(primarySourceIndex));
                // Spot counts keep NULL as null, so an unknown count stays distinct from zero.
                dbParking.setSpotCount(statement.isNull(spotCountIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountIndex)));
                dbParking.setSpotCountDisabled(statement.isNull(spotCountDisabledIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountDisabledIndex)));
                dbParking.setSpotCountCharging(statement.isNull(spotCountChargingIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountChargingIndex)));
                // The payment and reservation links are plain nullable text copied as stored.
                dbParking.setPaymentDiscoveryUrl(statement.isNull(paymentDiscoveryUrlIndex) ? null : statement.getText(paymentDiscoveryUrlIndex));
                dbParking.setPaymentAndroidUrl(statement.isNull(paymentAndroidUrlIndex) ? null : statement.getText(paymentAndroidUrlIndex));
                dbParking.setPaymentIosUrl(statement.isNull(paymentIosUrlIndex) ? null : statement.getText(paymentIosUrlIndex));
                dbParking.setPaymentWebUrl(statement.isNull(paymentWebUrlIndex) ? null : statement.getText(paymentWebUrlIndex));
                dbParking.setReservationType(statement.isNull(reservationTypeIndex) ? null : statement.getText(reservationTypeIndex));
                dbParking.setReservationDiscoveryUrl(statement.isNull(reservationDiscoveryUrlIndex) ? null : statement.getText(reservationDiscoveryUrlIndex));
                dbParking.setReservationAndroidUrl(statement.isNull(reservationAndroidUrlIndex) ? null : statement.getText(reservationAndroidUrlIndex));
                dbParking.setReservationIosUrl(statement.isNull(reservationIosUrlIndex) ? null : statement.getText(reservationIosUrlIndex));
                dbParking.setReservationWebUrl(statement.isNull(reservationWebUrlIndex) ? null : statement.getText(reservationWebUrlIndex));
                // Flag columns are stored as integers: 0 maps to false, any other value such as 2
                // to true, and NULL stays null. The same pattern repeats for each flag below.
                Integer security = statement.isNull(securityIndex) ? null : Integer.valueOf((int) statement.getLong(securityIndex));
                dbParking.setSecurity(security == null ? null : Boolean.valueOf(security.intValue() != 0));
                Integer covered = statement.isNull(coveredIndex) ? null : Integer.valueOf((int) statement.getLong(coveredIndex));
                dbParking.setCovered(covered == null ? null : Boolean.valueOf(covered.intValue() != 0));
                Integer hasOccupancyInfo = statement.isNull(hasOccupancyInfoIndex) ? null : Integer.valueOf((int) statement.getLong(hasOccupancyInfoIndex));
                dbParking.setHasOccupancyInfo(hasOccupancyInfo == null ? null : Boolean.valueOf(hasOccupancyInfo.intValue() != 0));
                Integer prohibitionsLpgCng = statement.isNull(prohibitionsLpgCngIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsLpgCngIndex));
                dbParking.setProhibitionsLpgCng(prohibitionsLpgCng == null ? null : Boolean.valueOf(prohibitionsLpgCng.intValue() != 0));
                Integer prohibitionsBus = statement.isNull(prohibitionsBusIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBusIndex));
                dbParking.setProhibitionsBus(prohibitionsBus == null ? null : Boolean.valueOf(prohibitionsBus.intValue() != 0));
                Integer prohibitionsTruck = statement.isNull(prohibitionsTruckIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTruckIndex));
                dbParking.setProhibitionsTruck(prohibitionsTruck == null ? null : Boolean.valueOf(prohibitionsTruck.intValue() != 0));
                Integer prohibitionsMotorcycle = statement.isNull(prohibitionsMotorcycleIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsMotorcycleIndex));
                dbParking.setProhibitionsMotorcycle(prohibitionsMotorcycle == null ? null : Boolean.valueOf(prohibitionsMotorcycle.intValue() != 0));
                Integer prohibitionsBicycle = statement.isNull(prohibitionsBicycleIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBicycleIndex));
                dbParking.setProhibitionsBicycle(prohibitionsBicycle == null ? null : Boolean.valueOf(prohibitionsBicycle.intValue() != 0));
                Integer prohibitionsTrailer = statement.isNull(prohibitionsTrailerIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTrailerIndex));
                dbParking.setProhibitionsTrailer(prohibitionsTrailer == null ? null : Boolean.valueOf(prohibitionsTrailer.intValue() != 0));
                // Parking type and policy are kept as raw text; the policy is the same column the
                // WHERE clause tests against 'zone'.
                dbParking.setParkingType(statement.isNull(parkingTypeIndex) ? null : statement.getText(parkingTypeIndex));
                dbParking.setParkingPolicy(statement.isNull(parkingPolicyIndex) ? null : statement.getText(parkingPolicyIndex));
                // Maximum charge and duration become nullable floats, with the same narrowing as
                // area.
                dbParking.setMaxCharge(statement.isNull(maxChargeIndex) ? null : Float.valueOf((float) statement.getDouble(maxChargeIndex)));
                dbParking.setMaxDuration(statement.isNull(maxDurationIndex) ? null : Float.valueOf((float) statement.getDouble(maxDurationIndex)));
                dbParking.setFilter(statement.isNull(filterIndex) ? null : statement.getText(filterIndex));
                dbParking.setAccessDedicatedTo(statement.isNull(accessDedicatedToIndex) ? null : statement.getText(accessDedicatedToIndex));
                dbParking.setInformationUrl(statement.isNull(informationUrlIndex) ? null : statement.getText(informationUrlIndex));
                // The tariff id is nullable, unlike the row id, and is narrowed from long to int.
                dbParking.setTariffId(statement.isNull(tariffIdIndex) ? null : Integer.valueOf((int) statement.getLong(tariffIdIndex)));
                // Objects are added in step order, which is the ORDER BY distance order.
                parkings.add(dbParking);
            }
        } finally {
            // Runs on normal exit and on any exception from binding, lookup or mapping; an
            // exception still propagates after the close.
            statement.close();
        }
        return parkings;
    }
}
