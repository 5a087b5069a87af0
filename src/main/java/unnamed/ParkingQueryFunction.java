/*
 * Runs a parking query on a SQLite connection and turns each result row into a Parking object with
 * its related spaces and tariff attached. The bound query's binder fills in the statement
 * parameters. A first pass over the rows gathers parking ids and tariff ids as map keys. The dao's
 * fetch methods then get those maps, and a second pass over the reset statement builds each
 * Parking and looks up its spaces and tariff by key.
 */
package unnamed;

import androidx.collection.LongSparseArray;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSpace;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTariff;

import java.util.ArrayList;

public final class ParkingQueryFunction implements Function1 {
    /**
     * Dao whose fetch methods are given the key maps built in the first pass.
     */
    public final ParkingDaoImpl dao;
    /**
     * SQL text prepared on the connection each time invoke runs.
     */
    public final String sql;
    /**
     * Holds the binder that is cast to StatementBinder and applied to the prepared statement
     * before any step.
     */
    public final BoundQuery query;

    public ParkingQueryFunction(ParkingDaoImpl parkingDaoImpl, String str, BoundQuery boundQuery) {
        this.dao = parkingDaoImpl;
        this.sql = str;
        this.query = boundQuery;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection. The statement is closed in the finally block
        // even when binding, reading or one of the nested fetches throws.
        SQLiteConnection connection = (SQLiteConnection) obj;
        String queryString = this.sql;
        // Parameters must be bound before the first step, which is why the binder runs right after
        // prepare.
        SQLiteStatement statement = connection.prepare(queryString);
        try {
            ((StatementBinder) this.query.binder).invoke(statement);
            // The id column is required: the lookup throws if it is missing, because both passes
            // key the related data by id. Every other column index below is -1 when absent, and
            // that column is then skipped.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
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
            // Maps each parking id to the list of spaces attached to that parking.
            LongSparseArray<ArrayList<ParkingSpace>> spacesById = new LongSparseArray<>();
            // Maps each tariff id to its tariff. The first pass stores null under each key, and
            // after the fetch the second pass reads whatever sits under the key.
            LongSparseArray<ParkingTariff> tariffsById = new LongSparseArray<>();
            // First pass collects the keys of the related spaces and tariffs
            while (statement.step()) {
                long id = statement.getLong(idIndex);
                // The indexOfKey check makes a repeated id keep its first list, so rows with the
                // same id share one list instance.
                if (spacesById.indexOfKey(id) < 0) {
                    spacesById.put(id, new ArrayList<>());
                }
                // A missing tariff_id column and a SQL NULL both give no tariff key, so such rows
                // add nothing to tariffsById.
                Long tariffId = tariffIdIndex == -1 || statement.isNull(tariffIdIndex) ? null : Long.valueOf(statement.getLong(tariffIdIndex));
                if (tariffId != null) {
                    tariffsById.put(tariffId.longValue(), null);
                }
            }
            // Reset rewinds the statement to before the first row with its bindings in place, so
            // the second loop reads the same rows again.
            statement.reset();
            ParkingDaoImpl parkingDaoImpl = this.dao;
            // Both fetches run after the first pass and before the second, so every key is present
            // when the related rows are requested and the results can be read per row.
            parkingDaoImpl.fetchParkingSpaces(connection, spacesById);
            parkingDaoImpl.fetchParkingTariffs(connection, tariffsById);
            // Rows go into this list in statement order. A query with no rows returns an empty
            // list, not null.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                // The spaces list is found by the same id that created it in the first pass.
                ArrayList<ParkingSpace> spaces = spacesById.get(statement.getLong(idIndex));
                // The tariff key is rebuilt with the same rule as in the first pass, so every
                // non-null key here was registered before the fetch.
                Long tariffKey = tariffIdIndex == -1 || statement.isNull(tariffIdIndex) ? null : Long.valueOf(statement.getLong(tariffIdIndex));
                // A row with no tariff key gets a null tariff, with no map lookup.
                ParkingTariff parkingTariff = tariffKey != null ? tariffsById.get(tariffKey.longValue()) : null;
                Parking parking = new Parking();
                if (idIndex != -1) {
                    // The 64-bit id is cut to int, so an id above 2147483647 wraps to a negative
                    // value.
                    parking.setId((int) statement.getLong(idIndex));
                }
                if (uuidIndex != -1) {
                    parking.setUuid(statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex));
                }
                if (nameIndex != -1) {
                    parking.setName(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                }
                if (nameNormIndex != -1) {
                    parking.setNameNorm(statement.isNull(nameNormIndex) ? null : statement.getText(nameNormIndex));
                }
                if (areaIndex != -1) {
                    // Area is stored as a double and narrowed to a Float, with SQL NULL kept as
                    // null.
                    parking.setArea(statement.isNull(areaIndex) ? null : Float.valueOf((float) statement.getDouble(areaIndex)));
                }
                if (streetAddressIndex != -1) {
                    parking.setStreetAddress(statement.isNull(streetAddressIndex) ? null : statement.getText(streetAddressIndex));
                }
                if (addressRegionIndex != -1) {
                    parking.setAddressRegion(statement.isNull(addressRegionIndex) ? null : statement.getText(addressRegionIndex));
                }
                if (addressLocalityIndex != -1) {
                    parking.setAddressLocality(statement.isNull(addressLocalityIndex) ? null : statement.getText(addressLocalityIndex));
                }
                // Latitude and longitude are read without a NULL check into primitive setters, so
                // a SQL NULL comes through as whatever getDouble returns for it rather than null.
                if (latIndex != -1) {
                    parking.setLat((float) statement.getDouble(latIndex));
                }
                if (lonIndex != -1) {
                    parking.setLon((float) statement.getDouble(lonIndex));
                }
                if (minLatIndex != -1) {
                    // The bounding box values are nullable Floats, unlike lat and lon, so each one
                    // keeps SQL NULL as null.
                    parking.setMinLat(statement.isNull(minLatIndex) ? null : Float.valueOf((float) statement.getDouble(minLatIndex)));
                }
                if (minLonIndex != -1) {
                    parking.setMinLon(statement.isNull(minLonIndex) ? null : Float.valueOf((float) statement.getDouble(minLonIndex)));
                }
                if (maxLatIndex != -1) {
                    parking.setMaxLat(statement.isNull(maxLatIndex) ? null : Float.valueOf((float) statement.getDouble(maxLatIndex)));
                }
                if (maxLonIndex != -1) {
                    parking.setMaxLon(statement.isNull(maxLonIndex) ? null : Float.valueOf((float) statement.getDouble(maxLonIndex)));
                }
                if (geometryIndex != -1) {
                    parking.setGeometry(statement.isNull(geometryIndex) ? null : statement.getText(geometryIndex));
                }
                if (primarySourceIndex != -1) {
                    parking.setPrimarySource(statement.isNull(primarySourceIndex) ? null : statement.getText(primarySourceIndex));
                }
                if (spotCountIndex != -1) {
                    // Spot counts are nullable Integers taken from the 64-bit column value by an
                    // int cast.
                    parking.setSpotCount(statement.isNull(spotCountIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountIndex)));
                }
                if (spotCountDisabledIndex != -1) {
                    parking.setSpotCountDisabled(statement.isNull(spotCountDisabledIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountDisabledIndex)));
                }
                if (spotCountChargingIndex != -1) {
                    parking.setSpotCountCharging(statement.isNull(spotCountChargingIndex) ? null : Integer.valueOf((int) statement.getLong(spotCountChargingIndex)));
                }
                if (paymentDiscoveryUrlIndex != -1) {
                    parking.setPaymentDiscoveryUrl(statement.isNull(paymentDiscoveryUrlIndex) ? null : statement.getText(paymentDiscoveryUrlIndex));
                }
                if (paymentAndroidUrlIndex != -1) {
                    parking.setPaymentAndroidUrl(statement.isNull(paymentAndroidUrlIndex) ? null : statement.getText(paymentAndroidUrlIndex));
                }
                if (paymentIosUrlIndex != -1) {
                    parking.setPaymentIosUrl(statement.isNull(paymentIosUrlIndex) ? null : statement.getText(paymentIosUrlIndex));
                }
                if (paymentWebUrlIndex != -1) {
                    parking.setPaymentWebUrl(statement.isNull(paymentWebUrlIndex) ? null : statement.getText(paymentWebUrlIndex));
                }
                if (reservationTypeIndex != -1) {
                    parking.setReservationType(statement.isNull(reservationTypeIndex) ? null : statement.getText(reservationTypeIndex));
                }
                if (reservationDiscoveryUrlIndex != -1) {
                    parking.setReservationDiscoveryUrl(statement.isNull(reservationDiscoveryUrlIndex) ? null : statement.getText(reservationDiscoveryUrlIndex));
                }
                if (reservationAndroidUrlIndex != -1) {
                    parking.setReservationAndroidUrl(statement.isNull(reservationAndroidUrlIndex) ? null : statement.getText(reservationAndroidUrlIndex));
                }
                if (reservationIosUrlIndex != -1) {
                    parking.setReservationIosUrl(statement.isNull(reservationIosUrlIndex) ? null : statement.getText(reservationIosUrlIndex));
                }
                if (reservationWebUrlIndex != -1) {
                    parking.setReservationWebUrl(statement.isNull(reservationWebUrlIndex) ? null : statement.getText(reservationWebUrlIndex));
                }
                if (securityIndex != -1) {
                    // Boolean flags are stored as integers: any nonzero value gives true, so 2 and
                    // 1 both map to true, 0 maps to false and SQL NULL maps to null.
                    Integer security = statement.isNull(securityIndex) ? null : Integer.valueOf((int) statement.getLong(securityIndex));
                    parking.setSecurity(security == null ? null : Boolean.valueOf(security.intValue() != 0));
                }
                if (coveredIndex != -1) {
                    Integer covered = statement.isNull(coveredIndex) ? null : Integer.valueOf((int) statement.getLong(coveredIndex));
                    parking.setCovered(covered == null ? null : Boolean.valueOf(covered.intValue() != 0));
                }
                if (hasOccupancyInfoIndex != -1) {
                    Integer hasOccupancyInfo = statement.isNull(hasOccupancyInfoIndex) ? null : Integer.valueOf((int) statement.getLong(hasOccupancyInfoIndex));
                    parking.setHasOccupancyInfo(hasOccupancyInfo == null ? null : Boolean.valueOf(hasOccupancyInfo.intValue() != 0));
                }
                if (prohibitionsLpgCngIndex != -1) {
                    Integer prohibitionsLpgCng = statement.isNull(prohibitionsLpgCngIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsLpgCngIndex));
                    parking.setProhibitionsLpgCng(prohibitionsLpgCng == null ? null : Boolean.valueOf(prohibitionsLpgCng.intValue() != 0));
                }
                if (prohibitionsBusIndex != -1) {
                    Integer prohibitionsBus = statement.isNull(prohibitionsBusIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBusIndex));
                    parking.setProhibitionsBus(prohibitionsBus == null ? null : Boolean.valueOf(prohibitionsBus.intValue() != 0));
                }
                if (prohibitionsTruckIndex != -1) {
                    Integer prohibitionsTruck = statement.isNull(prohibitionsTruckIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTruckIndex));
                    parking.setProhibitionsTruck(prohibitionsTruck == null ? null : Boolean.valueOf(prohibitionsTruck.intValue() != 0));
                }
                if (prohibitionsMotorcycleIndex != -1) {
                    Integer prohibitionsMotorcycle = statement.isNull(prohibitionsMotorcycleIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsMotorcycleIndex));
                    parking.setProhibitionsMotorcycle(prohibitionsMotorcycle == null ? null : Boolean.valueOf(prohibitionsMotorcycle.intValue() != 0));
                }
                if (prohibitionsBicycleIndex != -1) {
                    Integer prohibitionsBicycle = statement.isNull(prohibitionsBicycleIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsBicycleIndex));
                    parking.setProhibitionsBicycle(prohibitionsBicycle == null ? null : Boolean.valueOf(prohibitionsBicycle.intValue() != 0));
                }
                if (prohibitionsTrailerIndex != -1) {
                    Integer prohibitionsTrailer = statement.isNull(prohibitionsTrailerIndex) ? null : Integer.valueOf((int) statement.getLong(prohibitionsTrailerIndex));
                    parking.setProhibitionsTrailer(prohibitionsTrailer == null ? null : Boolean.valueOf(prohibitionsTrailer.intValue() != 0));
                }
                if (parkingTypeIndex != -1) {
                    parking.setParkingType(statement.isNull(parkingTypeIndex) ? null : statement.getText(parkingTypeIndex));
                }
                if (parkingPolicyIndex != -1) {
                    parking.setParkingPolicy(statement.isNull(parkingPolicyIndex) ? null : statement.getText(parkingPolicyIndex));
                }
                if (maxChargeIndex != -1) {
                    // Max charge and max duration keep SQL NULL as null and are otherwise narrowed
                    // from double to float.
                    parking.setMaxCharge(statement.isNull(maxChargeIndex) ? null : Float.valueOf((float) statement.getDouble(maxChargeIndex)));
                }
                if (maxDurationIndex != -1) {
                    parking.setMaxDuration(statement.isNull(maxDurationIndex) ? null : Float.valueOf((float) statement.getDouble(maxDurationIndex)));
                }
                if (filterIndex != -1) {
                    parking.setFilter(statement.isNull(filterIndex) ? null : statement.getText(filterIndex));
                }
                if (accessDedicatedToIndex != -1) {
                    parking.setAccessDedicatedTo(statement.isNull(accessDedicatedToIndex) ? null : statement.getText(accessDedicatedToIndex));
                }
                if (informationUrlIndex != -1) {
                    parking.setInformationUrl(statement.isNull(informationUrlIndex) ? null : statement.getText(informationUrlIndex));
                }
                if (tariffIdIndex != -1) {
                    // The raw tariff id is stored on the Parking too, separate from the tariff
                    // object attached below.
                    parking.setTariffId(statement.isNull(tariffIdIndex) ? null : Integer.valueOf((int) statement.getLong(tariffIdIndex)));
                }
                // Rows sharing an id receive the same spaces list, so a change to one Parking's
                // list shows in the others.
                parking.setSpaces(spaces);
                // The tariff is whatever the tariff fetch left under this row's key, which may
                // still be the null placed there in the first pass.
                parking.setTariff(parkingTariff);
                arrayList.add(parking);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }
}
