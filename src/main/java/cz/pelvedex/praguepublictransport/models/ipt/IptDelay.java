/*
 * Holds a delay's type string and time value from JSON and carries both through a Parcel, type
 * first and value second.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptDelay implements Parcelable {

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * A primitive float, so a timeValue missing from the JSON leaves 0, which cannot be told apart
     * from a real zero.
     */
    @Expose
    @SerializedName("timeValue")
    private float timeValue;

    public IptDelay() {}

    public IptDelay(Parcel in) {
        type = in.readString();
        // readFloat must follow readString, mirroring writeToParcel, and the float keeps its exact
        // value across the round trip.
        timeValue = in.readFloat();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(timeValue);
    }

    public static final Creator<IptDelay> CREATOR = new Creator<IptDelay>() {
        @Override
        public IptDelay createFromParcel(Parcel in) {
            return new IptDelay(in);
        }

        @Override
        public IptDelay[] newArray(int size) {
            return new IptDelay[size];
        }
    };
}
