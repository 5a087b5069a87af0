/*
 * Pairs a station's static information with its current status, two nested objects from JSON, and
 * carries both through a Parcel. They are read in the order they are written: information first,
 * then status.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptBikesharingStation implements Parcelable {

    @Expose
    @SerializedName("stationInformation")
    private IptStationInformation stationInformation;

    @Expose
    @SerializedName("stationStatus")
    private IptStationStatus stationStatus;

    public IptBikesharingStation() {}

    public IptBikesharingStation(Parcel in) {
        // Either nested object may be null. Swapping these two reads without swapping the writes
        // would give each reader the other type's bytes.
        stationInformation = in.readParcelable(IptStationInformation.class.getClassLoader());
        stationStatus = in.readParcelable(IptStationStatus.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(stationInformation, flags);
        dest.writeParcelable(stationStatus, flags);
    }

    public static final Creator<IptBikesharingStation> CREATOR = new Creator<IptBikesharingStation>() {
        @Override
        public IptBikesharingStation createFromParcel(Parcel in) {
            return new IptBikesharingStation(in);
        }

        @Override
        public IptBikesharingStation[] newArray(int size) {
            return new IptBikesharingStation[size];
        }
    };
}
