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

    protected IptSearchFeatureProperties(Parcel in) {
        city = in.readString();
        cityPart = in.readString();
        street = in.readString();
        houseNumber = in.readString();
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
