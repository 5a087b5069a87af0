/*
 * Queries at most one row of the parking table on the given connection and maps it to a DbParking,
 * returning null when the table is empty. Every column index is looked up by name first. The row
 * is then stepped once and each column is copied through its setter, with SQL NULL kept as null
 * for the nullable fields. The statement is closed in finally whether mapping succeeds or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.DbParking;

/**
 * invoke receives a plain Object as Function1 requires and casts it to SQLiteConnection, so any
 * other argument throws ClassCastException before a statement is prepared.
 */
public final class ParkingQueryMapper implements Function1 {

   @Override
   public final Object invoke(Object connection) {
      // LIMIT 1 means step() is called at most once. With no ORDER BY, SQLite decides which row is
      // returned.
      SQLiteStatement statement = ((SQLiteConnection) connection).prepare("SELECT * FROM parking LIMIT 1");
      Object result;
      try {
         // Each index is resolved by column name, so the mapping below does not depend on the
         // order of the table's columns.
         int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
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
         // result stays null unless step() finds a row, which is how an empty table is reported to
         // the caller.
         result = null;
         // step() returns false on an empty table and skips all mapping.
         if(statement.step()) {
            DbParking parking = new DbParking();
            // id has no isNull check, and its long is narrowed to int by keeping the low 32 bits.
            // For example, 4294967297 becomes 1.
            parking.setId((int)statement.getLong(idIndex));
            // Nullable text columns follow one pattern: check isNull first, then call getText only
            // for non-NULL values.
            parking.setUuid(statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex));
            parking.setName(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
            parking.setNameNorm(statement.isNull(nameNormIndex) ? null : statement.getText(nameNormIndex));
            // The value is read as a double and narrowed to float before boxing, so area keeps
            // only float precision of about seven significant digits.
            parking.setArea(statement.isNull(areaIndex) ? null : Float.valueOf((float)statement.getDouble(areaIndex)));
            parking.setStreetAddress(statement.isNull(streetAddressIndex) ? null : statement.getText(streetAddressIndex));
            parking.setAddressRegion(statement.isNull(addressRegionIndex) ? null : statement.getText(addressRegionIndex));
            parking.setAddressLocality(statement.isNull(addressLocalityIndex) ? null : statement.getText(addressLocalityIndex));
            // lat and lon skip the isNull check and go straight into primitive float setters,
            // unlike the bounding box values below.
            parking.setLat((float)statement.getDouble(latIndex));
            parking.setLon((float)statement.getDouble(lonIndex));
            // The four bounding box coordinates are nullable, so each is boxed as a Float or left
            // null independently of the others.
            parking.setMinLat(statement.isNull(minLatIndex) ? null : Float.valueOf((float)statement.getDouble(minLatIndex)));
            parking.setMinLon(statement.isNull(minLonIndex) ? null : Float.valueOf((float)statement.getDouble(minLonIndex)));
            parking.setMaxLat(statement.isNull(maxLatIndex) ? null : Float.valueOf((float)statement.getDouble(maxLatIndex)));
            parking.setMaxLon(statement.isNull(maxLonIndex) ? null : Float.valueOf((float)statement.getDouble(maxLonIndex)));
            // geometry is copied as raw text, with no parsing at this point.
            parking.setGeometry(statement.isNull(geometryIndex) ? null : statement.getText(geometryIndex));
            parking.setPrimarySource(statement.isNull(primarySourceIndex) ? null : statement.getText(primarySourceIndex));
            // The spot counts are read as long and narrowed to int before boxing, so a NULL count
            // stays null instead of becoming zero.
            parking.setSpotCount(statement.isNull(spotCountIndex) ? null : Integer.valueOf((int)statement.getLong(spotCountIndex)));
            parking.setSpotCountDisabled(statement.isNull(spotCountDisabledIndex) ? null : Integer.valueOf((int)statement.getLong(spotCountDisabledIndex)));
            parking.setSpotCountCharging(statement.isNull(spotCountChargingIndex) ? null : Integer.valueOf((int)statement.getLong(spotCountChargingIndex)));
            // The payment URLs and the reservation fields that follow each map one column to one
            // setter, with no validation.
            parking.setPaymentDiscoveryUrl(statement.isNull(paymentDiscoveryUrlIndex) ? null : statement.getText(paymentDiscoveryUrlIndex));
            parking.setPaymentAndroidUrl(statement.isNull(paymentAndroidUrlIndex) ? null : statement.getText(paymentAndroidUrlIndex));
            parking.setPaymentIosUrl(statement.isNull(paymentIosUrlIndex) ? null : statement.getText(paymentIosUrlIndex));
            parking.setPaymentWebUrl(statement.isNull(paymentWebUrlIndex) ? null : statement.getText(paymentWebUrlIndex));
            parking.setReservationType(statement.isNull(reservationTypeIndex) ? null : statement.getText(reservationTypeIndex));
            parking.setReservationDiscoveryUrl(statement.isNull(reservationDiscoveryUrlIndex) ? null : statement.getText(reservationDiscoveryUrlIndex));
            parking.setReservationAndroidUrl(statement.isNull(reservationAndroidUrlIndex) ? null : statement.getText(reservationAndroidUrlIndex));
            parking.setReservationIosUrl(statement.isNull(reservationIosUrlIndex) ? null : statement.getText(reservationIosUrlIndex));
            parking.setReservationWebUrl(statement.isNull(reservationWebUrlIndex) ? null : statement.getText(reservationWebUrlIndex));

            // Boolean columns are stored as integers; null stays null, any non-zero value is true
            Integer security = statement.isNull(securityIndex) ? null : Integer.valueOf((int)statement.getLong(securityIndex));
            // For example, a stored 2 gives true, 0 gives false and NULL gives null. The value is
            // narrowed to int before the comparison.
            parking.setSecurity(security == null ? null : Boolean.valueOf(security.intValue() != 0));
            // covered, has_occupancy_info and the six prohibition flags repeat the same
            // three-state conversion.
            Integer covered = statement.isNull(coveredIndex) ? null : Integer.valueOf((int)statement.getLong(coveredIndex));
            parking.setCovered(covered == null ? null : Boolean.valueOf(covered.intValue() != 0));
            Integer hasOccupancyInfo = statement.isNull(hasOccupancyInfoIndex) ? null : Integer.valueOf((int)statement.getLong(hasOccupancyInfoIndex));
            parking.setHasOccupancyInfo(hasOccupancyInfo == null ? null : Boolean.valueOf(hasOccupancyInfo.intValue() != 0));
            // Each prohibition column goes to its own setter, and a NULL column yields null rather
            // than false.
            Integer prohibitionsLpgCng = statement.isNull(prohibitionsLpgCngIndex) ? null : Integer.valueOf((int)statement.getLong(prohibitionsLpgCngIndex));
            parking.setProhibitionsLpgCng(prohibitionsLpgCng == null ? null : Boolean.valueOf(prohibitionsLpgCng.intValue() != 0));
            Integer prohibitionsBus = statement.isNull(prohibitionsBusIndex) ? null : Integer.valueOf((int)statement.getLong(prohibitionsBusIndex));
            parking.setProhibitionsBus(prohibitionsBus == null ? null : Boolean.valueOf(prohibitionsBus.intValue() != 0));
            Integer prohibitionsTruck = statement.isNull(prohibitionsTruckIndex) ? null : Integer.valueOf((int)statement.getLong(prohibitionsTruckIndex));
            parking.setProhibitionsTruck(prohibitionsTruck == null ? null : Boolean.valueOf(prohibitionsTruck.intValue() != 0));
            Integer prohibitionsMotorcycle = statement.isNull(prohibitionsMotorcycleIndex) ? null : Integer.valueOf((int)statement.getLong(prohibitionsMotorcycleIndex));
            parking.setProhibitionsMotorcycle(prohibitionsMotorcycle == null ? null : Boolean.valueOf(prohibitionsMotorcycle.intValue() != 0));
            Integer prohibitionsBicycle = statement.isNull(prohibitionsBicycleIndex) ? null : Integer.valueOf((int)statement.getLong(prohibitionsBicycleIndex));
            parking.setProhibitionsBicycle(prohibitionsBicycle == null ? null : Boolean.valueOf(prohibitionsBicycle.intValue() != 0));
            Integer prohibitionsTrailer = statement.isNull(prohibitionsTrailerIndex) ? null : Integer.valueOf((int)statement.getLong(prohibitionsTrailerIndex));
            parking.setProhibitionsTrailer(prohibitionsTrailer == null ? null : Boolean.valueOf(prohibitionsTrailer.intValue() != 0));

            // parking_type and parking_policy are passed through as text, with no mapping to other
            // values.
            parking.setParkingType(statement.isNull(parkingTypeIndex) ? null : statement.getText(parkingTypeIndex));
            parking.setParkingPolicy(statement.isNull(parkingPolicyIndex) ? null : statement.getText(parkingPolicyIndex));
            // max_charge and max_duration are read via getDouble and narrowed to float, like area.
            parking.setMaxCharge(statement.isNull(maxChargeIndex) ? null : Float.valueOf((float)statement.getDouble(maxChargeIndex)));
            parking.setMaxDuration(statement.isNull(maxDurationIndex) ? null : Float.valueOf((float)statement.getDouble(maxDurationIndex)));
            parking.setFilter(statement.isNull(filterIndex) ? null : statement.getText(filterIndex));
            parking.setAccessDedicatedTo(statement.isNull(accessDedicatedToIndex) ? null : statement.getText(accessDedicatedToIndex));
            parking.setInformationUrl(statement.isNull(informationUrlIndex) ? null : statement.getText(informationUrlIndex));
            // tariff_id is the last column read. It stays null when the column is NULL and is
            // otherwise narrowed from long to int.
            parking.setTariffId(statement.isNull(tariffIdIndex) ? null : Integer.valueOf((int)statement.getLong(tariffIdIndex)));
            // Assigned only after every setter has run, so an exception partway through mapping
            // never returns a half-filled object.
            result = parking;
         }
      } finally {
         // Runs on the found, empty and exception paths alike, so the prepared statement is closed
         // on each of them.
         statement.close();
      }

      // Returns the mapped DbParking or null. Exceptions thrown by the lookups or getters reach
      // the caller only after the statement is closed.
      return result;
   }
}
