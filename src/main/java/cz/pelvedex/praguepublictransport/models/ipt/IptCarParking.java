/*
 * Describes one car parking site read from JSON, with its source, zone, location, geometry,
 * address, capacity, tariff and payment links, and copies it through a Parcel. Three methods share
 * one field order: the Parcel constructor builds a new object, readFromParcel refills an existing
 * one, and writeToParcel writes. All three must change together. CREATOR uses only the
 * constructor, not readFromParcel.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IptCarParking implements Parcelable {

    @Expose
    private String id;

    @Expose
    private String source;

    @Expose
    private String sourceId;

    @Expose
    private String name;

    @Expose
    private String type;

    @Expose
    private String zoneType;

    @Expose
    private GeoLocation geoCoordinate;

    @Expose
    private IptGeometry geometry;

    @Expose
    private String addressFormatted;

    /**
     * Boxed, so an absent count stays null and is distinct from a count of 0.
     */
    @Expose
    private Integer totalSpotCount;

    @Expose
    private String tariffId;

    @Expose
    private String androidAppPaymentUrl;

    @Expose
    private String webAppPaymentUrl;

    @Expose
    private String termsOfUseUrl;

    public String getAddressFormatted() {
        return addressFormatted;
    }

    public String getAndroidAppPaymentUrl() {
        return androidAppPaymentUrl;
    }

    public GeoLocation getGeoCoordinate() {
        return geoCoordinate;
    }

    public IptGeometry getGeometry() {
        return geometry;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTariffId() {
        return tariffId;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    /**
     * May return null; unboxing the result straight into an int would throw a
     * NullPointerException.
     */
    public Integer getTotalSpotCount() {
        return totalSpotCount;
    }

    public String getType() {
        return type;
    }

    public String getWebAppPaymentUrl() {
        return webAppPaymentUrl;
    }

    public String getZoneType() {
        return zoneType;
    }

    public IptCarParking() {}

    /**
     * Reads the fourteen fields in writeToParcel's order. The two nested objects come back through
     * their own class loaders and may be null.
     */
    public IptCarParking(Parcel in) {
        id = in.readString();
        source = in.readString();
        sourceId = in.readString();
        name = in.readString();
        type = in.readString();
        zoneType = in.readString();
        geoCoordinate = in.readParcelable(GeoLocation.class.getClassLoader());
        geometry = in.readParcelable(IptGeometry.class.getClassLoader());
        addressFormatted = in.readString();
        // readValue returns the boxed Integer or null, matching the writeValue call in
        // writeToParcel.
        totalSpotCount = (Integer) in.readValue(Integer.class.getClassLoader());
        tariffId = in.readString();
        androidAppPaymentUrl = in.readString();
        webAppPaymentUrl = in.readString();
        termsOfUseUrl = in.readString();
    }

    /**
     * Overwrites every field of this instance in the same order the constructor uses. The Parcel
     * must be positioned at data written by writeToParcel, or each field takes bytes meant for
     * another.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        source = in.readString();
        sourceId = in.readString();
        name = in.readString();
        type = in.readString();
        zoneType = in.readString();
        geoCoordinate = in.readParcelable(GeoLocation.class.getClassLoader());
        geometry = in.readParcelable(IptGeometry.class.getClassLoader());
        addressFormatted = in.readString();
        totalSpotCount = (Integer) in.readValue(Integer.class.getClassLoader());
        tariffId = in.readString();
        androidAppPaymentUrl = in.readString();
        webAppPaymentUrl = in.readString();
        termsOfUseUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(source);
        dest.writeString(sourceId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(zoneType);
        dest.writeParcelable(geoCoordinate, flags);
        dest.writeParcelable(geometry, flags);
        dest.writeString(addressFormatted);
        // writeValue writes a type tag before the value, so a null count is written as a null tag
        // and restored as null.
        dest.writeValue(totalSpotCount);
        dest.writeString(tariffId);
        dest.writeString(androidAppPaymentUrl);
        dest.writeString(webAppPaymentUrl);
        dest.writeString(termsOfUseUrl);
    }

    public static final Creator<IptCarParking> CREATOR = new Creator<IptCarParking>() {
        @Override
        public IptCarParking createFromParcel(Parcel in) {
            return new IptCarParking(in);
        }

        @Override
        public IptCarParking[] newArray(int size) {
            return new IptCarParking[size];
        }
    };
}
