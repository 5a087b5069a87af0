/*
 * Holds a situation record's linear location: its direction and its primary and secondary points,
 * which Gson fills from the alertC keys. In a Parcel each of the three objects is written with
 * writeParcelable and read back with readParcelable, in the order direction, primary, secondary.
 */
package cz.pelvedex.praguepublictransport.models.ipt.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a situation record's linear location: its direction and its primary and secondary
 * points. Parcelable so it travels inside IptSituationRecord.
 */
public class IptAlertCLinear implements Parcelable {
    @Expose
    @SerializedName("alertCDirection")
    private IptAlertCDirection direction;

    @Expose
    @SerializedName("alertCMethod2PrimaryPointLocation")
    private IptAlertCMethod2Location primaryPointLocation;

    @Expose
    @SerializedName("alertCMethod2SecondaryPointLocation")
    private IptAlertCMethod2Location secondaryPointLocation;

    public IptAlertCLinear() {
    }

    /**
     * Each readParcelable gets the class loader of the expected type so the nested CREATOR can be
     * found; an object written as null comes back as null.
     */
    public IptAlertCLinear(Parcel in) {
        direction = in.readParcelable(IptAlertCDirection.class.getClassLoader());
        // Primary and secondary share one type, so only the read order tells them apart; swapping
        // these two lines would swap the points.
        primaryPointLocation = in.readParcelable(IptAlertCMethod2Location.class.getClassLoader());
        secondaryPointLocation = in.readParcelable(IptAlertCMethod2Location.class.getClassLoader());
    }

    public static final Creator<IptAlertCLinear> CREATOR = new Creator<IptAlertCLinear>() {
        @Override
        public IptAlertCLinear createFromParcel(Parcel in) {
            return new IptAlertCLinear(in);
        }

        @Override
        public IptAlertCLinear[] newArray(int size) {
            return new IptAlertCLinear[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name with its data, which readParcelable
        // needs to pick the right CREATOR.
        dest.writeParcelable(direction, flags);
        dest.writeParcelable(primaryPointLocation, flags);
        dest.writeParcelable(secondaryPointLocation, flags);
    }
}
