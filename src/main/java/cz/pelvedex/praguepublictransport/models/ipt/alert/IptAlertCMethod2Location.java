/*
 * Wraps one IptAlertCLocation under the alertCLocation key, so Gson can parse a nested location
 * object, and parcels it by handing off to that object's own Parcelable code.
 */
package cz.pelvedex.praguepublictransport.models.ipt.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptAlertCMethod2Location implements Parcelable {
    @Expose
    @SerializedName("alertCLocation")
    private IptAlertCLocation alertCLocation;

    public IptAlertCMethod2Location() {
    }

    public IptAlertCMethod2Location(Parcel in) {
        // The class loader of IptAlertCLocation lets the Parcel find the nested class's CREATOR; a
        // null written by writeParcelable is read back as null.
        alertCLocation = in.readParcelable(IptAlertCLocation.class.getClassLoader());
    }

    public static final Creator<IptAlertCMethod2Location> CREATOR = new Creator<IptAlertCMethod2Location>() {
        @Override
        public IptAlertCMethod2Location createFromParcel(Parcel in) {
            return new IptAlertCMethod2Location(in);
        }

        @Override
        public IptAlertCMethod2Location[] newArray(int size) {
            return new IptAlertCMethod2Location[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(alertCLocation, flags);
    }
}
