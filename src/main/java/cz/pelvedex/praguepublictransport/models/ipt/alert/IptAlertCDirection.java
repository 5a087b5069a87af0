/*
 * Holds one coded direction string of an alert, filled by Gson from the alertCDirectionCoded key
 * and passed between Android components as a Parcelable whose only content is that string.
 */
package cz.pelvedex.praguepublictransport.models.ipt.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptAlertCDirection implements Parcelable {
    @Expose
    @SerializedName("alertCDirectionCoded")
    private String codedDirection;

    public IptAlertCDirection() {
    }

    public IptAlertCDirection(Parcel in) {
        // Reads the single string written by writeToParcel; a null written there comes back as
        // null.
        codedDirection = in.readString();
    }

    public static final Creator<IptAlertCDirection> CREATOR = new Creator<IptAlertCDirection>() {
        @Override
        public IptAlertCDirection createFromParcel(Parcel in) {
            return new IptAlertCDirection(in);
        }

        @Override
        public IptAlertCDirection[] newArray(int size) {
            return new IptAlertCDirection[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codedDirection);
    }
}
