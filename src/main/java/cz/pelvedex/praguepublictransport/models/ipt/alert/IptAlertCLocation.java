/*
 * Carries the specificLocation string of an alert, mapped by Gson from the key of the same name
 * and sent through a Parcel as that one string.
 */
package cz.pelvedex.praguepublictransport.models.ipt.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptAlertCLocation implements Parcelable {
    /**
     * Expose keeps the field in Gson input and output only when Gson is built to exclude fields
     * without it; otherwise the annotation has no effect.
     */
    @Expose
    @SerializedName("specificLocation")
    private String specificLocation;

    public IptAlertCLocation() {
    }

    public IptAlertCLocation(Parcel in) {
        specificLocation = in.readString();
    }

    public static final Creator<IptAlertCLocation> CREATOR = new Creator<IptAlertCLocation>() {
        @Override
        public IptAlertCLocation createFromParcel(Parcel in) {
            return new IptAlertCLocation(in);
        }

        @Override
        public IptAlertCLocation[] newArray(int size) {
            return new IptAlertCLocation[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specificLocation);
    }
}
