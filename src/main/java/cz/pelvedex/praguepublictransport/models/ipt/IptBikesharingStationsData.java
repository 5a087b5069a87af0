/*
 * Groups one provider's bikesharing stations with that provider's system information and carries
 * the group through a Parcel. Stations are written as a typed list, which stores no class names,
 * so reading them needs IptBikesharingStation's CREATOR directly. The read order is provider id,
 * system information, then stations.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IptBikesharingStationsData implements Parcelable {

    @Expose
    @SerializedName("providerId")
    private String providerId;

    @Expose
    @SerializedName("systemInformation")
    private IptSystemInformation systemInformation;

    @Expose
    @SerializedName("stations")
    private List<IptBikesharingStation> stations;

    public IptBikesharingStationsData() {}

    public IptBikesharingStationsData(Parcel in) {
        providerId = in.readString();
        systemInformation = in.readParcelable(IptSystemInformation.class.getClassLoader());
        // createTypedArrayList pairs only with writeTypedList. It builds each station with the
        // given CREATOR, and a null list comes back as null.
        stations = in.createTypedArrayList(IptBikesharingStation.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeParcelable(systemInformation, flags);
        // Each station writes itself through its own writeToParcel; null elements are marked and
        // read back as null.
        dest.writeTypedList(stations);
    }

    public static final Creator<IptBikesharingStationsData> CREATOR = new Creator<IptBikesharingStationsData>() {
        @Override
        public IptBikesharingStationsData createFromParcel(Parcel in) {
            return new IptBikesharingStationsData(in);
        }

        @Override
        public IptBikesharingStationsData[] newArray(int size) {
            return new IptBikesharingStationsData[size];
        }
    };
}
