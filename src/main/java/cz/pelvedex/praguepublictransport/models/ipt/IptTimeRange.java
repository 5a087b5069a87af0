/*
 * Carries a start and an end value plus their timestamp forms as nullable Floats. The values are
 * read from JSON under the names given by @SerializedName and parcelled as four boxed values in a
 * fixed order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A range of time given by its start and end.
 */
public class IptTimeRange implements Parcelable {

    @Expose
    @SerializedName("start")
    private Float start;

    @Expose
    @SerializedName("end")
    private Float end;

    @Expose
    @SerializedName("startAsTimestamp")
    private Float startAsTimestamp;

    @Expose
    @SerializedName("endAsTimestamp")
    private Float endAsTimestamp;

    public IptTimeRange(Parcel in) {
        // The four reads must keep the order of the four writeValue calls in writeToParcel.
        // readValue returns the stored object, so a null written there comes back as null.
        start = (Float) in.readValue(Float.class.getClassLoader());
        end = (Float) in.readValue(Float.class.getClassLoader());
        startAsTimestamp = (Float) in.readValue(Float.class.getClassLoader());
        endAsTimestamp = (Float) in.readValue(Float.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each value, which lets a null Float survive the round
        // trip that writeFloat would not allow.
        dest.writeValue(start);
        dest.writeValue(end);
        dest.writeValue(startAsTimestamp);
        dest.writeValue(endAsTimestamp);
    }

    public static final Parcelable.Creator<IptTimeRange> CREATOR = new Parcelable.Creator<IptTimeRange>() {
        @Override
        public IptTimeRange createFromParcel(Parcel in) {
            return new IptTimeRange(in);
        }

        @Override
        public IptTimeRange[] newArray(int size) {
            return new IptTimeRange[size];
        }
    };

    /**
     * This constructor leaves all four values null.
     */
    public IptTimeRange() {
    }
}
