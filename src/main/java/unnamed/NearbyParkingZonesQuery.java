/*
 * Runs one read query on the parking table and turns each row into a DbParking. The caller builds
 * it with a point and a row cap, then passes a SQLiteConnection to invoke. invoke prepares the
 * statement, binds the three values, resolves column positions by name and steps through rows in
 * distance order. It copies each column through a setter, keeping NULLs, narrowing numbers and
 * mapping integer flags to Boolean. The returned ArrayList follows the SQL order, and the
 * statement is closed before invoke returns or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.DbParking;

import java.util.ArrayList;

/**
 * Finds the parking zones closest to a point and maps each row to a DbParking. Rows are ordered
 * nearest first and capped at limit.
 */
public final class NearbyParkingZonesQuery implements Function1 {

    /**
     * Latitude of the reference point, in the same degree units as parking.lat, since the two are
     * subtracted directly in SQL.
     */
    public final double lat;
    /**
     * Longitude of the reference point, subtracted from parking.lon in SQL to give the y column.
     */
    public final double lon;
    /**
     * Row cap bound to LIMIT. SQLite treats a negative LIMIT as no upper bound, so -1 returns
     * every qualifying zone.
     */
    public final int limit;

    /**
     * Stores the inputs unchanged with no range check. Coordinates outside any real range still
     * run and simply rank rows by their squared offset. The object holds only these three final
     * values, so the same instance gives the same query on every invoke.
     */
    public NearbyParkingZonesQuery(double lat, double lon, int limit) {
        this.lat = lat;
        this.lon = lon;
        this.limit = limit;
    }

    /**
     * Bind order must match the placeholders: lat first, then lon, then limit. A limit of 0
     * returns an empty list.
     */
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection. Any other type fails this cast with
        // ClassCastException before a statement is prepared.
        SQLiteConnection database = (SQLiteConnection) obj;
        // These locals shadow the fields and hold the same values. The binds below read them.
        double lat = this.lat;
        double lon = this.lon;
        int limit = this.limit;
        // Distance is the squared difference in raw degrees, with no cos(lat) scaling of
        // longitude. The sign of x and y drops out when squared. Example: from 50.08, 14.42 to a
        // parking at 50.09, 14.44, x = -0.01 and y = -0.02, so the key is 0.0001 + 0.0004 =
        // 0.0005. Only zone-policy rows with a blue, orange or violet filter and a non-empty
        // name_norm qualify.
        SQLiteStatement statement = database.prepare(
                "SELECT *, (? - parking.lat) AS x, (? - parking.lon) AS y FROM parking WHERE parking.parking_policy = 'zone' AND parking.filter IN ('blue', 'orange', 'violet') AND parking.name_norm IS NOT NULL AND parking.name_norm != '' ORDER BY x*x+y*y ASC LIMIT ?"
        );
        // The finally block closes the statement even when binding or a getter throws.
        try {
            // Placeholder 1 is the first question mark in the select list, so this value minus
            // parking.lat becomes x. Swapping the lat and lon binds would subtract longitude
            // values from latitude columns and change the ranking.
            statement.bindDouble(1, lat);
            statement.bindDouble(2, lon);
            // limit is widened to long for bindLong. Every int value, negatives included, survives
            // the widening.
            statement.bindLong(3, (long) limit);
            // Indexes are looked up once by name, so the column order of SELECT * does not matter.
            // The extra x and y columns are never read.
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            // Each index is resolved once, before the loop, so every row is read by position
            // without another name search. Adding a column to DbParking needs both a lookup here
            // and a setter call in the loop.
            int uuidIndex = SQLiteStatementUtil.getColumnIndex(statement, "uuid");
            int nameIndex = SQLiteStatementUtil.getColumnIndex(statement, "name");
            int nameNormIndex = SQLiteStatementUtil.getColumnIndex(statement, "name_norm");
            int areaIndex = SQLiteStatementUtil.getColumnIndex(statement, "area");
            int streetAddressIndex = SQLiteStatementUtil.getColumnIndex(statement, "street_address");
            int addressRegionIndex = SQLiteStatementUtil.getColumnIndex(statement, "address_region");
            int addressLocalityIndex = SQLiteStatementUtil.getColumnIndex(statement, "address_locality");
            int latIndex = SQLiteStatementUtil.getColumnIndex(statement, "lat");
            int lonIndex = SQLiteStatementUtil.getColumnIndex(statement, "lon");
            int minLatIndex = SQLiteStatementUtil.getColumnIndex(statement, "min_lat");
            int minLonIndex = SQLiteStatementUtil.getColumnIndex(statement, "min_lon");
            int maxLatIndex = SQLiteStatementUtil.getColumnIndex(statement, "max_lat");
            int maxLonIndex = SQLiteStatementUtil.getColumnIndex(statement, "max_lon");
            int geometryIndex = SQLiteStatementUtil.getColumnIndex(statement, "geometry");
            int primarySourceIndex = SQLiteStatementUtil.getColumnIndex(statement, "primary_source");
            int spotCountIndex = SQLiteStatementUtil.getColumnIndex(statement, "spot_count");
            int spotCountDisabledIndex = SQLiteStatementUtil.getColumnIndex(statement, "spot_count_disabled");
            int spotCountChargingIndex = SQLiteStatementUtil.getColumnIndex(statement, "spot_count_charging");
            int paymentDiscoveryUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "payment_discovery_url");
            int paymentAndroidUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "payment_android_url");
            int paymentIosUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "payment_ios_url");
            int paymentWebUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "payment_web_url");
            int reservationTypeIndex = SQLiteStatementUtil.getColumnIndex(statement, "reservation_type");
            int reservationDiscoveryUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "reservation_discovery_url");
            int reservationAndroidUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "reservation_android_url");
            int reservationIosUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "reservation_ios_url");
            int reservationWebUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "reservation_web_url");
            int securityIndex = SQLiteStatementUtil.getColumnIndex(statement, "security");
            int coveredIndex = SQLiteStatementUtil.getColumnIndex(statement, "covered");
            int hasOccupancyInfoIndex = SQLiteStatementUtil.getColumnIndex(statement, "has_occupancy_info");
            int prohibitionsLpgCngIndex = SQLiteStatementUtil.getColumnIndex(statement, "prohibitions_lpg_cng");
            int prohibitionsBusIndex = SQLiteStatementUtil.getColumnIndex(statement, "prohibitions_bus");
            int prohibitionsTruckIndex = SQLiteStatementUtil.getColumnIndex(statement, "prohibitions_truck");
            int prohibitionsMotorcycleIndex = SQLiteStatementUtil.getColumnIndex(statement, "prohibitions_motorcycle");
            int prohibitionsBicycleIndex = SQLiteStatementUtil.getColumnIndex(statement, "prohibitions_bicycle");
            int prohibitionsTrailerIndex = SQLiteStatementUtil.getColumnIndex(statement, "prohibitions_trailer");
            int parkingTypeIndex = SQLiteStatementUtil.getColumnIndex(statement, "parking_type");
            int parkingPolicyIndex = SQLiteStatementUtil.getColumnIndex(statement, "parking_policy");
            int maxChargeIndex = SQLiteStatementUtil.getColumnIndex(statement, "max_charge");
            int maxDurationIndex = SQLiteStatementUtil.getColumnIndex(statement, "max_duration");
            int filterIndex = SQLiteStatementUtil.getColumnIndex(statement, "filter");
            int accessDedicatedToIndex = SQLiteStatementUtil.getColumnIndex(statement, "access_dedicated_to");
            int informationUrlIndex = SQLiteStatementUtil.getColumnIndex(statement, "information_url");
            int tariffIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "tariff_id");
            // No matching rows gives an empty list, never null.
            ArrayList parkings = new ArrayList();
            // step() moves to the next result row and returns false once none remain, so an empty
            // result skips the loop. Rows arrive nearest first because of the ORDER BY.
            while (statement.step()) {
                // A new DbParking is made for each row, so no values carry over from the previous
                // row when a column is NULL.
                DbParking parking = new DbParking();
                // The id is narrowed from long to int. Values above Integer.MAX_VALUE would wrap.
                parking.setId((int) statement.getLong(idIndex));
                parking.setUuid(statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex));
                parking.setName(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                // The WHERE clause drops rows whose name_norm is NULL or empty. Every row reaching
                // this setter therefore has non-empty text here, even though the null check
                // remains.
                parking.setNameNorm(statement.isNull(nameNormIndex) ? null : statement.getText(nameNormIndex));
                // Nullable columns keep SQL NULL as null instead of turning it into 0 or an empty
                // string.
                parking.setArea(statement.isNull(areaIndex) ? null : (float) statement.getDouble(areaIndex));
                // The three address parts are read independently. Any one may be null while the
                // others hold text.
                parking.setStreetAddress(statement.isNull(streetAddressIndex) ? null : statement.getText(streetAddressIndex));
                parking.setAddressRegion(statement.isNull(addressRegionIndex) ? null : statement.getText(addressRegionIndex));
                parking.setAddressLocality(statement.isNull(addressLocalityIndex) ? null : statement.getText(addressLocalityIndex));
                // lat and lon are read with no null check, unlike the bounding-box columns below.
                // Narrowing to float near 50 degrees keeps a step of about 2^-18 degrees, roughly
                // 3.8e-6, which is a few decimetres.
                parking.setLat((float) statement.getDouble(latIndex));
                parking.setLon((float) statement.getDouble(lonIndex));
                // Each bounding-box corner is checked on its own. A row may have min_lat set and
                // max_lat null, because nothing here requires a complete box.
                parking.setMinLat(statement.isNull(minLatIndex) ? null : (float) statement.getDouble(minLatIndex));
                parking.setMinLon(statement.isNull(minLonIndex) ? null : (float) statement.getDouble(minLonIndex));
                parking.setMaxLat(statement.isNull(maxLatIndex) ? null : (float) statement.getDouble(maxLatIndex));
                parking.setMaxLon(statement.isNull(maxLonIndex) ? null : (float) statement.getDouble(maxLonIndex));
                // geometry is stored as raw text, with no parsing or shape check at this point.
                parking.setGeometry(statement.isNull(geometryIndex) ? null : statement.getText(geometryIndex));
                parking.setPrimarySource(statement.isNull(primarySourceIndex) ? null : statement.getText(primarySourceIndex));
                // Counts are stored as long and narrowed to int.
                parking.setSpotCount(statement.isNull(spotCountIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountIndex)));
                // spot_count_disabled and spot_count_charging are read independently of
                // spot_count. No sum or bound between the three is checked here.
                parking.setSpotCountDisabled(statement.isNull(spotCountDisabledIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountDisabledIndex)));
                parking.setSpotCountCharging(statement.isNull(spotCountChargingIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountChargingIndex)));
                // The four payment URL columns, and the reservation type and its four URLs below,
                // are copied as text with no format check. A NULL in one leaves only that setter
                // null.
                parking.setPaymentDiscoveryUrl(statement.isNull(paymentDiscoveryUrlIndex) ? null : statement.getText(paymentDiscoveryUrlIndex));
                parking.setPaymentAndroidUrl(statement.isNull(paymentAndroidUrlIndex) ? null : statement.getText(paymentAndroidUrlIndex));
                parking.setPaymentIosUrl(statement.isNull(paymentIosUrlIndex) ? null : statement.getText(paymentIosUrlIndex));
                parking.setPaymentWebUrl(statement.isNull(paymentWebUrlIndex) ? null : statement.getText(paymentWebUrlIndex));
                parking.setReservationType(statement.isNull(reservationTypeIndex) ? null : statement.getText(reservationTypeIndex));
                parking.setReservationDiscoveryUrl(statement.isNull(reservationDiscoveryUrlIndex) ? null : statement.getText(reservationDiscoveryUrlIndex));
                parking.setReservationAndroidUrl(statement.isNull(reservationAndroidUrlIndex) ? null : statement.getText(reservationAndroidUrlIndex));
                parking.setReservationIosUrl(statement.isNull(reservationIosUrlIndex) ? null : statement.getText(reservationIosUrlIndex));
                parking.setReservationWebUrl(statement.isNull(reservationWebUrlIndex) ? null : statement.getText(reservationWebUrlIndex));
                // Flags are tri-state: NULL stays null, 0 becomes false and any other integer
                // becomes true. For example, 2 reads as true.
                Integer securityValue = statement.isNull(securityIndex) ? null : Integer.valueOf((int) statement.getLong(securityIndex));
                // The comparison runs only when securityValue is non-null, so the null branch
                // never unboxes. A stored -1 also reads as true. The same pattern repeats for
                // every flag down to prohibitions_trailer.
                parking.setSecurity(securityValue == null ? null : securityValue.intValue() != 0);
                Integer coveredValue = statement.isNull(coveredIndex) ? null : Integer.valueOf((int) statement.getLong(coveredIndex));
                parking.setCovered(coveredValue == null ? null : coveredValue.intValue() != 0);
                Integer hasOccupancyInfoValue = statement.isNull(hasOccupancyInfoIndex) ? null : Integer.valueOf((int) statement.getLong(hasOccupancyInfoIndex));
                parking.setHasOccupancyInfo(hasOccupancyInfoValue == null ? null : hasOccupancyInfoValue.intValue() != 0);
                Integer prohibitionsLpgCngValue = statement.isNull(prohibitionsLpgCngIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsLpgCngIndex));
                parking.setProhibitionsLpgCng(prohibitionsLpgCngValue == null ? null : prohibitionsLpgCngValue.intValue() != 0);
                Integer prohibitionsBusValue = statement.isNull(prohibitionsBusIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBusIndex));
                parking.setProhibitionsBus(prohibitionsBusValue == null ? null : prohibitionsBusValue.intValue() != 0);
                Integer prohibitionsTruckValue = statement.isNull(prohibitionsTruckIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTruckIndex));
                parking.setProhibitionsTruck(prohibitionsTruckValue == null ? null : prohibitionsTruckValue.intValue() != 0);
                Integer prohibitionsMotorcycleValue = statement.isNull(prohibitionsMotorcycleIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsMotorcycleIndex));
                parking.setProhibitionsMotorcycle(prohibitionsMotorcycleValue == null ? null : prohibitionsMotorcycleValue.intValue() != 0);
                Integer prohibitionsBicycleValue = statement.isNull(prohibitionsBicycleIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBicycleIndex));
                parking.setProhibitionsBicycle(prohibitionsBicycleValue == null ? null : prohibitionsBicycleValue.intValue() != 0);
                Integer prohibitionsTrailerValue = statement.isNull(prohibitionsTrailerIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTrailerIndex));
                parking.setProhibitionsTrailer(prohibitionsTrailerValue == null ? null : prohibitionsTrailerValue.intValue() != 0);
                // parking_type is copied as free text. parking_policy is 'zone' for every row,
                // because of the WHERE clause.
                parking.setParkingType(statement.isNull(parkingTypeIndex) ? null : statement.getText(parkingTypeIndex));
                parking.setParkingPolicy(statement.isNull(parkingPolicyIndex) ? null : statement.getText(parkingPolicyIndex));
                // Charge and duration are narrowed from double to float, and NULL stays null.
                parking.setMaxCharge(statement.isNull(maxChargeIndex) ? null : (float) statement.getDouble(maxChargeIndex));
                // max_duration gets the same nullable double-to-float treatment as max_charge. No
                // unit conversion happens here.
                parking.setMaxDuration(statement.isNull(maxDurationIndex) ? null : (float) statement.getDouble(maxDurationIndex));
                // The IN list admits no other value, so filter is always blue, orange or violet
                // for these rows.
                parking.setFilter(statement.isNull(filterIndex) ? null : statement.getText(filterIndex));
                parking.setAccessDedicatedTo(statement.isNull(accessDedicatedToIndex) ? null : statement.getText(accessDedicatedToIndex));
                parking.setInformationUrl(statement.isNull(informationUrlIndex) ? null : statement.getText(informationUrlIndex));
                // tariff_id keeps NULL as null, so a missing tariff is not confused with id 0.
                parking.setTariffId(statement.isNull(tariffIdIndex) ? null : Integer.valueOf((int) statement.getLong(tariffIdIndex)));
                // Rows are appended in step order, so the list keeps the nearest-first ordering.
                // Ties in x*x+y*y come in whatever order SQLite yields them.
                parkings.add(parking);
            }
            // The return sits inside try, so the finally block still closes the statement before
            // the caller receives the list.
            return parkings;
        } finally {
            // close() runs on the normal path and after any exception from binding, stepping or a
            // getter. The returned DbParking objects hold copied values and stay usable
            // afterwards.
            statement.close();
        }
    }
}
