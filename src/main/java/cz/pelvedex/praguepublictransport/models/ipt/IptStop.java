/*
 * Represents one public transport stop with its location and GTFS stop id, name, zone, platform
 * code and wheelchair-boarding flag. Gson fills it, and it passes between components as a
 * Parcelable. Two getters normalize raw values: the zone getter turns a "-" placeholder into null,
 * and the wheelchair getter turns null into false. The parcel round trip stores the raw field
 * values, so that normalization applies again through the getters after unparceling.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptStop implements Parcelable {

    @Expose
    @SerializedName("location")
    private GeoLocation location;
    @Expose
    @SerializedName("gtfsStopId")
    private String gtfsStopId;
    @Expose
    @SerializedName("gtfsStopName")
    private String gtfsStopName;
    @Expose
    @SerializedName("gtfsZoneId")
    private String gtfsZoneId;
    @Expose
    @SerializedName("gtfsPlatformCode")
    private String gtfsPlatformCode;
    /**
     * Boxed so that a missing value stays null; isGtfsWheelchairBoarding is where it becomes a
     * plain boolean.
     */
    @Expose
    @SerializedName("gtfsWheelchairBoarding")
    private Boolean gtfsWheelchairBoarding;

    public IptStop() {
    }

    /**
     * Reads in the same order writeToParcel writes: the location, then the four strings, then the
     * boxed flag.
     */
    public IptStop(Parcel in) {
        location = in.readParcelable(GeoLocation.class.getClassLoader());
        gtfsStopId = in.readString();
        gtfsStopName = in.readString();
        gtfsZoneId = in.readString();
        gtfsPlatformCode = in.readString();
        gtfsWheelchairBoarding = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<IptStop> CREATOR = new Creator<IptStop>() {
        @Override
        public IptStop createFromParcel(Parcel in) {
            return new IptStop(in);
        }

        @Override
        public IptStop[] newArray(int size) {
            return new IptStop[size];
        }
    };

    public final String getGtfsPlatformCode() {
        return this.gtfsPlatformCode;
    }

    public final String getGtfsStopId() {
        return this.gtfsStopId;
    }

    public final String getGtfsStopName() {
        return this.gtfsStopName;
    }

    /**
     * "-" is treated as no zone. A zone of "1" is returned unchanged, "-" returns null, and a null
     * field also returns null.
     */
    public final String getGtfsZoneId() {
        if ("-".equals(this.gtfsZoneId)) {
            return null;
        }
        return this.gtfsZoneId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final GeoLocation getLocation() {
        return this.location;
    }

    /**
     * The null check comes before unboxing, so a missing flag never throws. null gives false, TRUE
     * gives true and FALSE gives false.
     */
    public final boolean isGtfsWheelchairBoarding() {
        Boolean wheelchairBoarding = this.gtfsWheelchairBoarding;
        if (wheelchairBoarding != null) {
            return wheelchairBoarding;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.gtfsStopId);
        dest.writeString(this.gtfsStopName);
        // Writes the raw zone, including a "-" placeholder, so getGtfsZoneId still maps it to null
        // after the round trip.
        dest.writeString(this.gtfsZoneId);
        dest.writeString(this.gtfsPlatformCode);
        // writeValue keeps null distinct from false, so the missing state survives parceling until
        // the getter maps it.
        dest.writeValue(this.gtfsWheelchairBoarding);
    }
}
