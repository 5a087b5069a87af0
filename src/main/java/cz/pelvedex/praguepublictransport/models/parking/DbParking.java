/*
 * Holds one parking record as plain fields with getters and setters, and carries it between
 * Android components as a Parcelable. writeToParcel writes every stored field in one fixed order,
 * and both the Parcel constructor and readFromParcel read them back in that same order, so these
 * three methods must change together. Two values are derived on demand and cached in fields that
 * are not parcelled: a map point built from lat and lon, and a list of polygons parsed from the
 * geometry JSON. getPaymentUrl and getReservationUrl each pick the first non-empty link by a fixed
 * precedence.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The String constants below are the values that the parkingType, parkingPolicy, primarySource,
 * accessDedicatedTo, reservationType and filter fields are compared against; the setters accept
 * any string and do not check them against these values.
 */
public class DbParking implements Parcelable {

    /**
     * Values for parkingType; no method in this class reads parkingType other than its getter.
     */
    public static final String TYPE_ON_STREET = "on_street";
    public static final String TYPE_ROOFTOP = "rooftop";
    public static final String TYPE_SURFACE = "surface";
    public static final String TYPE_UNDERGROUND = "underground";
    public static final String TYPE_MULTI_STOREY = "multi_storey";

    /**
     * Values for parkingPolicy; isZone compares against POLICY_ZONE.
     */
    public static final String POLICY_CUSTOMER_ONLY = "customer_only";
    public static final String POLICY_COMMERCIAL = "commercial";
    public static final String POLICY_PARK_AND_RIDE = "park_and_ride";
    public static final String POLICY_KISS_AND_RIDE = "kiss_and_ride";
    public static final String POLICY_ZONE = "zone";

    public static final String PRIMARY_SOURCE_TSK_V2 = "tsk_v2";

    /**
     * Values for accessDedicatedTo.
     */
    public static final String ACCESS_DEDICATED_TO_DISABLED = "disabled";
    public static final String ACCESS_DEDICATED_TO_CHARGING = "charging";

    /**
     * Values for reservationType, which is returned as stored and does not affect
     * getReservationUrl.
     */
    public static final String RESERVATION_TYPE_REQUIRED = "required";
    public static final String RESERVATION_TYPE_POSSIBLE = "possible";
    public static final String RESERVATION_TYPE_NOT_POSSIBLE = "not_possible";

    /**
     * Values for filter.
     */
    public static final String FILTER_ZONE_ORANGE = "orange";
    public static final String FILTER_ZONE_BLUE = "blue";
    public static final String FILTER_ZONE_VIOLET = "violet";

    /**
     * Creator required by Parcelable; createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<DbParking> CREATOR = new Parcelable.Creator<DbParking>() {
        public DbParking createFromParcel(Parcel in) {
            return new DbParking(in);
        }
        public DbParking[] newArray(int size) {
            return new DbParking[size];
        }
    };

    /**
     * Primitive int, so it is 0 on a new instance and is parcelled with writeInt rather than
     * writeValue.
     */
    private int id;
    private String uuid;
    private String name;
    private String nameNorm;
    /**
     * Boxed Float, Integer and Boolean fields may be null, meaning the value is not set;
     * writeValue and readValue keep that null across a parcel, which writeFloat or writeInt could
     * not.
     */
    private Float area;
    private String streetAddress;
    private String addressRegion;
    private String addressLocality;
    /**
     * Primitive floats that default to 0 on a new instance; getCenterForNavigation builds its
     * point from these two fields.
     */
    private float lat;
    private float lon;
    private Float minLat;
    private Float minLon;
    private Float maxLat;
    private Float maxLon;
    /**
     * JSON text holding an array of polygons, each an array of points, each point a [lon, lat]
     * pair of numbers; getCoordinates parses it.
     */
    private String geometry;
    private String primarySource;
    private Integer spotCount;
    private Integer spotCountDisabled;
    private Integer spotCountCharging;
    private String paymentDiscoveryUrl;
    private String paymentAndroidUrl;
    private String paymentIosUrl;
    private String paymentWebUrl;
    private String reservationType;
    private String reservationDiscoveryUrl;
    private String reservationAndroidUrl;
    private String reservationIosUrl;
    private String reservationWebUrl;
    private Boolean security;
    private Boolean covered;
    private Boolean hasOccupancyInfo;
    private Boolean prohibitionsLpgCng;
    private Boolean prohibitionsBus;
    private Boolean prohibitionsTruck;
    private Boolean prohibitionsMotorcycle;
    private Boolean prohibitionsBicycle;
    private Boolean prohibitionsTrailer;
    private String parkingType;
    private String parkingPolicy;
    private Float maxCharge;
    private Float maxDuration;
    private String filter;
    private String accessDedicatedTo;
    private String informationUrl;
    private Integer tariffId;

    /**
     * Protected and parcelled last, after all the record fields.
     */
    protected String favoriteName;

    /**
     * Lazily filled cache for getCenterForNavigation; it is not parcelled, so an unparcelled copy
     * rebuilds it on first use.
     */
    LatLng centerForNavigation;
    /**
     * Lazily filled cache for getCoordinates; it is not parcelled either, so each unparcelled copy
     * parses geometry again on first use.
     */
    protected List<List<LatLng>> coordinates;

    /**
     * Leaves every boxed field and string null and lat, lon and id at 0 until the setters run.
     */
    public DbParking() {

    }

    /**
     * Reads the exact sequence writeToParcel writes, each with the matching read method; reading
     * one field out of order or with the wrong type shifts every later field.
     */
    public DbParking(Parcel in) {
        id = in.readInt();
        uuid = in.readString();
        name = in.readString();
        nameNorm = in.readString();
        // readValue with a class loader matches writeValue, which stores a type tag ahead of the
        // value, so a null written here comes back as null.
        area = (Float) in.readValue(Float.class.getClassLoader());
        streetAddress = in.readString();
        addressRegion = in.readString();
        addressLocality = in.readString();
        lat = in.readFloat();
        lon = in.readFloat();
        minLat = (Float) in.readValue(Float.class.getClassLoader());
        minLon = (Float) in.readValue(Float.class.getClassLoader());
        maxLat = (Float) in.readValue(Float.class.getClassLoader());
        maxLon = (Float) in.readValue(Float.class.getClassLoader());
        geometry = in.readString();
        primarySource = in.readString();
        spotCount = (Integer) in.readValue(Integer.class.getClassLoader());
        spotCountDisabled = (Integer) in.readValue(Integer.class.getClassLoader());
        spotCountCharging = (Integer) in.readValue(Integer.class.getClassLoader());
        paymentDiscoveryUrl = in.readString();
        paymentAndroidUrl = in.readString();
        paymentIosUrl = in.readString();
        paymentWebUrl = in.readString();
        reservationType = in.readString();
        reservationDiscoveryUrl = in.readString();
        reservationAndroidUrl = in.readString();
        reservationIosUrl = in.readString();
        reservationWebUrl = in.readString();
        security = (Boolean) in.readValue(Boolean.class.getClassLoader());
        covered = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasOccupancyInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsLpgCng = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsBus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsTruck = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsMotorcycle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsBicycle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsTrailer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        parkingType = in.readString();
        parkingPolicy = in.readString();
        maxCharge = (Float) in.readValue(Float.class.getClassLoader());
        maxDuration = (Float) in.readValue(Float.class.getClassLoader());
        filter = in.readString();
        accessDedicatedTo = in.readString();
        informationUrl = in.readString();
        tariffId = (Integer) in.readValue(Integer.class.getClassLoader());
        favoriteName = in.readString();
    }

    /**
     * Calls equals on the constant, so a null parkingPolicy returns false rather than throwing.
     */
    public boolean isZone() {
        return POLICY_ZONE.equals(parkingPolicy);
    }

    public String getAccessDedicatedTo() {
        return accessDedicatedTo;
    }

    public String getAddressLocality() {
        return addressLocality;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public Float getArea() {
        return area;
    }

    /**
     * Builds the point once and keeps it; calling setLat or setLon after the first call does not
     * change the point this returns.
     */
    public LatLng getCenterForNavigation() {
        if (centerForNavigation == null) {
            centerForNavigation = new LatLng(lat, lon);
        }
        return centerForNavigation;
    }

    /**
     * Parses geometry once and caches the result, swapping each [lon, lat] pair into a LatLng. For
     * example, geometry [[[14.42,50.08],[14.43,50.09]]] gives one inner list holding LatLng(50.08,
     * 14.42) and LatLng(50.09, 14.43). A null or empty geometry gives an empty list, which is also
     * cached, so setGeometry after the first call has no effect on the result. Invalid JSON makes
     * Gson throw from this method.
     */
    public List<List<LatLng>> getCoordinates() {
        if (coordinates == null) {
            coordinates = new ArrayList<>();

            if (!TextUtils.isEmpty(geometry)) {
                // The anonymous TypeToken subclass keeps the nested generic type so Gson builds
                // lists of lists of Double rather than untyped objects.
                Type coordinatesType = new TypeToken<ArrayList<ArrayList<ArrayList<Double>>>>() {
                }.getType();
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<List<List<Double>>> coordinatesNormalized = gson.fromJson(geometry, coordinatesType);

                // fromJson can return null, as it does when the JSON is the literal null; the list
                // then stays empty.
                if (coordinatesNormalized != null) {
                    for (List<List<Double>> parking : coordinatesNormalized) {
                        ArrayList<LatLng> coordinatesArea = new ArrayList<>();
                        // geometry points are stored as [lon, lat]
                        for (List<Double> parkingArea : parking) {
                            // Index 1 is latitude and index 0 longitude. A point with fewer than
                            // two numbers throws IndexOutOfBoundsException, and a null number
                            // throws NullPointerException on unboxing; either leaves the cache
                            // field set to a partly filled list, so a later call returns that
                            // partial list without parsing again.
                            coordinatesArea.add(new LatLng(parkingArea.get(1), parkingArea.get(0)));
                        }
                        coordinates.add(coordinatesArea);
                    }
                }
            }
        }

        return coordinates;
    }

    public Boolean getCovered() {
        return covered;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public String getFilter() {
        return filter;
    }

    public String getGeometry() {
        return geometry;
    }

    public Boolean getHasOccupancyInfo() {
        return hasOccupancyInfo;
    }

    public int getId() {
        return id;
    }

    public String getInformationUrl() {
        return informationUrl;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public Float getMaxCharge() {
        return maxCharge;
    }

    public Float getMaxDuration() {
        return maxDuration;
    }

    public Float getMaxLat() {
        return maxLat;
    }

    public Float getMaxLon() {
        return maxLon;
    }

    public Float getMinLat() {
        return minLat;
    }

    public Float getMinLon() {
        return minLon;
    }

    public String getName() {
        return name;
    }

    public String getNameNorm() {
        return nameNorm;
    }

    public String getParkingPolicy() {
        return parkingPolicy;
    }

    public String getParkingType() {
        return parkingType;
    }

    public String getPaymentAndroidUrl() {
        return paymentAndroidUrl;
    }

    public String getPaymentDiscoveryUrl() {
        return paymentDiscoveryUrl;
    }

    public String getPaymentIosUrl() {
        return paymentIosUrl;
    }

    /**
     * Returns the first non-empty link in the order discovery, Android, web; TextUtils.isEmpty
     * treats null and "" alike. For example, with the discovery link "" and the Android link set,
     * the Android link is returned. The iOS link is never chosen, and null comes back when all
     * three are empty.
     */
    public String getPaymentUrl() {
        if (!TextUtils.isEmpty(paymentDiscoveryUrl)) {
            return paymentDiscoveryUrl;
        } else if (!TextUtils.isEmpty(paymentAndroidUrl)) {
            return paymentAndroidUrl;
        } else if (!TextUtils.isEmpty(paymentWebUrl)) {
            return paymentWebUrl;
        }
        return null;
    }

    public String getPaymentWebUrl() {
        return paymentWebUrl;
    }

    public String getPrimarySource() {
        return primarySource;
    }

    public Boolean getProhibitionsBicycle() {
        return prohibitionsBicycle;
    }

    public Boolean getProhibitionsBus() {
        return prohibitionsBus;
    }

    public Boolean getProhibitionsLpgCng() {
        return prohibitionsLpgCng;
    }

    public Boolean getProhibitionsMotorcycle() {
        return prohibitionsMotorcycle;
    }

    public Boolean getProhibitionsTrailer() {
        return prohibitionsTrailer;
    }

    public Boolean getProhibitionsTruck() {
        return prohibitionsTruck;
    }

    public String getReservationAndroidUrl() {
        return reservationAndroidUrl;
    }

    public String getReservationDiscoveryUrl() {
        return reservationDiscoveryUrl;
    }

    public String getReservationIosUrl() {
        return reservationIosUrl;
    }

    public String getReservationType() {
        return reservationType;
    }

    /**
     * Same precedence as getPaymentUrl over the reservation links: discovery, then Android, then
     * web, else null; the iOS link and reservationType are not consulted.
     */
    public String getReservationUrl() {
        if (!TextUtils.isEmpty(reservationDiscoveryUrl)) {
            return reservationDiscoveryUrl;
        } else if (!TextUtils.isEmpty(reservationAndroidUrl)) {
            return reservationAndroidUrl;
        } else if (!TextUtils.isEmpty(reservationWebUrl)) {
            return reservationWebUrl;
        }
        return null;
    }

    public String getReservationWebUrl() {
        return reservationWebUrl;
    }

    public Boolean getSecurity() {
        return security;
    }

    public Integer getSpotCount() {
        return spotCount;
    }

    public Integer getSpotCountCharging() {
        return spotCountCharging;
    }

    public Integer getSpotCountDisabled() {
        return spotCountDisabled;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public Integer getTariffId() {
        return tariffId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccessDedicatedTo(String accessDedicatedTo) {
        this.accessDedicatedTo = accessDedicatedTo;
    }

    public void setAddressLocality(String addressLocality) {
        this.addressLocality = addressLocality;
    }

    public void setAddressRegion(String addressRegion) {
        this.addressRegion = addressRegion;
    }

    public void setArea(Float area) {
        this.area = area;
    }

    public void setCovered(Boolean covered) {
        this.covered = covered;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setHasOccupancyInfo(Boolean hasOccupancyInfo) {
        this.hasOccupancyInfo = hasOccupancyInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInformationUrl(String informationUrl) {
        this.informationUrl = informationUrl;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setMaxCharge(Float maxCharge) {
        this.maxCharge = maxCharge;
    }

    public void setMaxDuration(Float maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxLat(Float maxLat) {
        this.maxLat = maxLat;
    }

    public void setMaxLon(Float maxLon) {
        this.maxLon = maxLon;
    }

    public void setMinLat(Float minLat) {
        this.minLat = minLat;
    }

    public void setMinLon(Float minLon) {
        this.minLon = minLon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameNorm(String nameNorm) {
        this.nameNorm = nameNorm;
    }

    public void setParkingPolicy(String parkingPolicy) {
        this.parkingPolicy = parkingPolicy;
    }

    public void setParkingType(String parkingType) {
        this.parkingType = parkingType;
    }

    public void setPaymentAndroidUrl(String paymentAndroidUrl) {
        this.paymentAndroidUrl = paymentAndroidUrl;
    }

    public void setPaymentDiscoveryUrl(String paymentDiscoveryUrl) {
        this.paymentDiscoveryUrl = paymentDiscoveryUrl;
    }

    public void setPaymentIosUrl(String paymentIosUrl) {
        this.paymentIosUrl = paymentIosUrl;
    }

    public void setPaymentWebUrl(String paymentWebUrl) {
        this.paymentWebUrl = paymentWebUrl;
    }

    public void setPrimarySource(String primarySource) {
        this.primarySource = primarySource;
    }

    public void setProhibitionsBicycle(Boolean prohibitionsBicycle) {
        this.prohibitionsBicycle = prohibitionsBicycle;
    }

    public void setProhibitionsBus(Boolean prohibitionsBus) {
        this.prohibitionsBus = prohibitionsBus;
    }

    public void setProhibitionsLpgCng(Boolean prohibitionsLpgCng) {
        this.prohibitionsLpgCng = prohibitionsLpgCng;
    }

    public void setProhibitionsMotorcycle(Boolean prohibitionsMotorcycle) {
        this.prohibitionsMotorcycle = prohibitionsMotorcycle;
    }

    public void setProhibitionsTrailer(Boolean prohibitionsTrailer) {
        this.prohibitionsTrailer = prohibitionsTrailer;
    }

    public void setProhibitionsTruck(Boolean prohibitionsTruck) {
        this.prohibitionsTruck = prohibitionsTruck;
    }

    public void setReservationAndroidUrl(String reservationAndroidUrl) {
        this.reservationAndroidUrl = reservationAndroidUrl;
    }

    public void setReservationDiscoveryUrl(String reservationDiscoveryUrl) {
        this.reservationDiscoveryUrl = reservationDiscoveryUrl;
    }

    public void setReservationIosUrl(String reservationIosUrl) {
        this.reservationIosUrl = reservationIosUrl;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    public void setReservationWebUrl(String reservationWebUrl) {
        this.reservationWebUrl = reservationWebUrl;
    }

    public void setSecurity(Boolean security) {
        this.security = security;
    }

    public void setSpotCount(Integer spotCount) {
        this.spotCount = spotCount;
    }

    public void setSpotCountCharging(Integer spotCountCharging) {
        this.spotCountCharging = spotCountCharging;
    }

    public void setSpotCountDisabled(Integer spotCountDisabled) {
        this.spotCountDisabled = spotCountDisabled;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setTariffId(Integer tariffId) {
        this.tariffId = tariffId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns 0 because no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor and readFromParcel expect. Strings go
     * through writeString, which accepts null; boxed numbers and booleans go through writeValue so
     * that null survives; id, lat and lon are written as primitives. The two cache fields are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(nameNorm);
        dest.writeValue(area);
        dest.writeString(streetAddress);
        dest.writeString(addressRegion);
        dest.writeString(addressLocality);
        // lat and lon are primitives, so writeFloat is used and the reader must use readFloat at
        // the same position.
        dest.writeFloat(lat);
        dest.writeFloat(lon);
        dest.writeValue(minLat);
        dest.writeValue(minLon);
        dest.writeValue(maxLat);
        dest.writeValue(maxLon);
        dest.writeString(geometry);
        dest.writeString(primarySource);
        dest.writeValue(spotCount);
        dest.writeValue(spotCountDisabled);
        dest.writeValue(spotCountCharging);
        dest.writeString(paymentDiscoveryUrl);
        dest.writeString(paymentAndroidUrl);
        dest.writeString(paymentIosUrl);
        dest.writeString(paymentWebUrl);
        dest.writeString(reservationType);
        dest.writeString(reservationDiscoveryUrl);
        dest.writeString(reservationAndroidUrl);
        dest.writeString(reservationIosUrl);
        dest.writeString(reservationWebUrl);
        dest.writeValue(security);
        dest.writeValue(covered);
        dest.writeValue(hasOccupancyInfo);
        dest.writeValue(prohibitionsLpgCng);
        dest.writeValue(prohibitionsBus);
        dest.writeValue(prohibitionsTruck);
        dest.writeValue(prohibitionsMotorcycle);
        dest.writeValue(prohibitionsBicycle);
        dest.writeValue(prohibitionsTrailer);
        dest.writeString(parkingType);
        dest.writeString(parkingPolicy);
        dest.writeValue(maxCharge);
        dest.writeValue(maxDuration);
        dest.writeString(filter);
        dest.writeString(accessDedicatedTo);
        dest.writeString(informationUrl);
        // Written as a value, so a null tariffId reads back as null rather than 0.
        dest.writeValue((tariffId));
        // The last field; anything added later must be appended in the same place in the
        // constructor and readFromParcel.
        dest.writeString(favoriteName);
    }

    /**
     * Fills an existing instance in the same order as the Parcel constructor. It does not reset
     * centerForNavigation or coordinates, so if either was built before this call it still
     * reflects the old lat, lon or geometry.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        uuid = in.readString();
        name = in.readString();
        nameNorm = in.readString();
        area = (Float) in.readValue(Float.class.getClassLoader());
        streetAddress = in.readString();
        addressRegion = in.readString();
        addressLocality = in.readString();
        lat = in.readFloat();
        lon = in.readFloat();
        minLat = (Float) in.readValue(Float.class.getClassLoader());
        minLon = (Float) in.readValue(Float.class.getClassLoader());
        maxLat = (Float) in.readValue(Float.class.getClassLoader());
        maxLon = (Float) in.readValue(Float.class.getClassLoader());
        geometry = in.readString();
        primarySource = in.readString();
        spotCount = (Integer) in.readValue(Integer.class.getClassLoader());
        spotCountDisabled = (Integer) in.readValue(Integer.class.getClassLoader());
        spotCountCharging = (Integer) in.readValue(Integer.class.getClassLoader());
        paymentDiscoveryUrl = in.readString();
        paymentAndroidUrl = in.readString();
        paymentIosUrl = in.readString();
        paymentWebUrl = in.readString();
        reservationType = in.readString();
        reservationDiscoveryUrl = in.readString();
        reservationAndroidUrl = in.readString();
        reservationIosUrl = in.readString();
        reservationWebUrl = in.readString();
        security = (Boolean) in.readValue(Boolean.class.getClassLoader());
        covered = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasOccupancyInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsLpgCng = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsBus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsTruck = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsMotorcycle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsBicycle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        prohibitionsTrailer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        parkingType = in.readString();
        parkingPolicy = in.readString();
        maxCharge = (Float) in.readValue(Float.class.getClassLoader());
        maxDuration = (Float) in.readValue(Float.class.getClassLoader());
        filter = in.readString();
        accessDedicatedTo = in.readString();
        informationUrl = in.readString();
        tariffId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Must stay the final read, matching the last write in writeToParcel.
        favoriteName = in.readString();
    }

}
