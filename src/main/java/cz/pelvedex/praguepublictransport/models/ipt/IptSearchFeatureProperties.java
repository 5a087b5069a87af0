/*
 * Holds a found place's address and map attributes, which Gson fills from twelve JSON keys. The
 * parcel constructor and writeToParcel move the fields in one fixed order: four address strings,
 * the long osmId, then seven more strings. A field added here must be added at the same position
 * in both methods, or every later field is read from the wrong slot.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address parts of a place that the intermodal planner's search finds.
 */
public class IptSearchFeatureProperties implements Parcelable {
    @Expose
    @SerializedName("city")
    private String city;

    /**
     * The JSON key "district" lands in cityPart, so getCityPart and getDistrict return the same
     * value.
     */
    @Expose
    @SerializedName("district")
    private String cityPart;

    @Expose
    @SerializedName("street")
    private String street;

    @Expose
    @SerializedName("housenumber")
    private String houseNumber;

    public IptSearchFeatureProperties() {
    }

    /**
     * Mirrors writeToParcel step for step; osmId is read with readLong between the strings, and
     * reading it any other way would shift all later fields.
     */
    protected IptSearchFeatureProperties(Parcel in) {
        city = in.readString();
        cityPart = in.readString();
        street = in.readString();
        houseNumber = in.readString();
        osmId = in.readLong();
        osmKey = in.readString();
        osmValue = in.readString();
        type = in.readString();
        name = in.readString();
        locality = in.readString();
        county = in.readString();
        label = in.readString();
    }

    public String getCity() {
        return city;
    }

    public String getCityPart() {
        return cityPart;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    /**
     * osmId is a primitive long, so an answer without "osm_id" leaves it at 0, while absent string
     * keys stay null.
     */
    @Expose
    @SerializedName("osm_id")
    private long osmId;

    @Expose
    @SerializedName("osm_key")
    private String osmKey;

    @Expose
    @SerializedName("osm_value")
    private String osmValue;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("locality")
    private String locality;

    @Expose
    @SerializedName("county")
    private String county;

    @Expose
    @SerializedName("label")
    private String label;

    public long getOsmId() {
        return osmId;
    }

    public String getOsmKey() {
        return osmKey;
    }

    public String getOsmValue() {
        return osmValue;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLocality() {
        return locality;
    }

    /** The city part is Photon's district. */
    public String getDistrict() {
        return cityPart;
    }

    public String getCounty() {
        return county;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(cityPart);
        dest.writeString(street);
        dest.writeString(houseNumber);
        // The long sits fifth in the stream, after houseNumber and before osmKey.
        dest.writeLong(osmId);
        dest.writeString(osmKey);
        dest.writeString(osmValue);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(locality);
        dest.writeString(county);
        dest.writeString(label);
    }

    public static final Creator<IptSearchFeatureProperties> CREATOR = new Creator<IptSearchFeatureProperties>() {
        @Override
        public IptSearchFeatureProperties createFromParcel(Parcel source) {
            return new IptSearchFeatureProperties(source);
        }

        @Override
        public IptSearchFeatureProperties[] newArray(int size) {
            return new IptSearchFeatureProperties[size];
        }
    };
}
