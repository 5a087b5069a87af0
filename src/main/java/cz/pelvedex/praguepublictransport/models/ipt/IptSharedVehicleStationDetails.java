/*
 * Pairs the static information and the current status of a shared vehicle pickup station, which
 * Gson reads from the stationInformation and stationStatus keys. Both travel between components as
 * a Parcelable. writeToParcel writes information then status, and the Parcel constructor reads
 * them back in that order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model for Shared vehicle pickup station details returned from IPT.
 */

@SuppressWarnings({"unused", "NullAway"})
public class IptSharedVehicleStationDetails implements Parcelable {
    public IptSharedVehicleStationDetails(Parcel in) {
        // Either value may be null; writeParcelable records the null and readParcelable returns
        // null for it.
        this.stationInformation = in.readParcelable(IptStationInformation.class.getClassLoader());
        this.stationStatus = in.readParcelable(IptStationStatus.class.getClassLoader());
    }

    public IptSharedVehicleStationDetails() {
    }

    public static final Creator<IptSharedVehicleStationDetails> CREATOR = new Creator<IptSharedVehicleStationDetails>() {
        @Override
        public IptSharedVehicleStationDetails createFromParcel(Parcel in) {
            return new IptSharedVehicleStationDetails(in);
        }

        @Override
        public IptSharedVehicleStationDetails[] newArray(int size) {
            return new IptSharedVehicleStationDetails[size];
        }
    };
    @Expose
    @SerializedName("stationInformation")
    private IptStationInformation stationInformation;
    @Expose
    @SerializedName("stationStatus")
    private IptStationStatus stationStatus;

    public IptStationInformation getStationInformation() {
        return stationInformation;
    }

    public IptStationStatus getStationStatus() {
        return stationStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in the same order as the reads in the Parcel constructor, since the Parcel
        // holds the two objects without names.
        parcel.writeParcelable(this.stationInformation, i);
        parcel.writeParcelable(this.stationStatus, i);
    }
}
