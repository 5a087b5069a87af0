/*
 * Describes one stop for a conversation request as a numeric stop key plus a date-time string,
 * mapped to JSON keys by Gson. As a Parcelable it can be nested inside other parcelled objects,
 * with the creator reading fields in write order.
 */
package cz.pelvedex.praguepublictransport.models.pidHalo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Used to define a stop location for a conversation.
 */
public class PidHaloStopInfo implements Parcelable {

    /**
     * ID of the stop.
     */
    @SerializedName("stopKey")
    public long stopKey;

    /**
     * Date and time of the event.
     */
    @SerializedName("dateTime")
    public String dateTime;

    public static final Parcelable.Creator<PidHaloStopInfo> CREATOR = new Parcelable.Creator<PidHaloStopInfo>() {
        public PidHaloStopInfo createFromParcel(Parcel in) {
            PidHaloStopInfo result = new PidHaloStopInfo();
            // The long is read before the string because writeToParcel writes stopKey first; both
            // sides must keep this order so the parcel stays aligned.
            result.stopKey = in.readLong();
            result.dateTime = in.readString();
            return result;
        }

        public PidHaloStopInfo[] newArray(int size) {
            return new PidHaloStopInfo[size];
        }
    };

    public PidHaloStopInfo(long stopKey, String dateTime) {
        this.stopKey = stopKey;
        this.dateTime = dateTime;
    }

    /**
     * Lets the creator build an empty instance and fill the public fields; stopKey stays 0 and
     * dateTime null until set.
     */
    public PidHaloStopInfo() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(stopKey);
        dest.writeString(dateTime);
    }
}
