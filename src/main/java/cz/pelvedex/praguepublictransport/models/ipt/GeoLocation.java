/*
 * Holds one latitude and longitude pair that Gson fills from the "lat" and "lon" keys and that a
 * Parcel carries as two doubles, latitude first.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A point of the intermodal planner's answers (WGS84).
 */
public class GeoLocation implements Parcelable {
    @Expose
    @SerializedName("lat")
    private double latitude;

    @Expose
    @SerializedName("lon")
    private double longitude;

    /**
     * Used when Gson builds the object; a key missing from the answer leaves its coordinate at
     * 0.0, which is itself a valid value.
     */
    public GeoLocation() {
    }

    /**
     * Reads latitude then longitude, the order writeToParcel writes them.
     */
    protected GeoLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<GeoLocation> CREATOR = new Creator<GeoLocation>() {
        @Override
        public GeoLocation createFromParcel(Parcel source) {
            return new GeoLocation(source);
        }

        @Override
        public GeoLocation[] newArray(int size) {
            return new GeoLocation[size];
        }
    };
}
