/*
 * Describes one bicycle parking site read from JSON and copies it through a Parcel. The Parcel
 * constructor reads id, name, type, location and spot count in the order writeToParcel writes
 * them. Only name and type have getters.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptBicycleParking implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("geoCoordinate")
    private GeoLocation geoCoordinate;

    /**
     * Boxed Integer, so a count missing from the JSON stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("totalSpotCount")
    private Integer totalSpotCount;

    public final String getName() {
        return name;
    }

    public final String getType() {
        return type;
    }

    public IptBicycleParking() {}

    public IptBicycleParking(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        // A null location written by writeParcelable reads back as null. GeoLocation's class
        // loader lets the read find that class's CREATOR.
        geoCoordinate = in.readParcelable(GeoLocation.class.getClassLoader());
        // readValue pairs with writeValue, which records the type and lets a null count survive
        // the round trip; readInt could not carry null.
        totalSpotCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeParcelable(geoCoordinate, flags);
        dest.writeValue(totalSpotCount);
    }

    public static final Creator<IptBicycleParking> CREATOR = new Creator<IptBicycleParking>() {
        @Override
        public IptBicycleParking createFromParcel(Parcel in) {
            return new IptBicycleParking(in);
        }

        @Override
        public IptBicycleParking[] newArray(int size) {
            return new IptBicycleParking[size];
        }
    };
}
