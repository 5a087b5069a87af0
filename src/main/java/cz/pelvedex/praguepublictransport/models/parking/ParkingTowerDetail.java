/*
 * Holds a parking tower id and its state text, read by Gson from the JSON keys in the annotations.
 * It parcels the id, then the state, and the Parcel constructor reads them back in that order. The
 * no-argument constructor leaves the id at 0 and the state null.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParkingTowerDetail implements Parcelable {

    @SerializedName("parkingId")
    private int parkingId;
    @SerializedName("state")
    private String state;

    public ParkingTowerDetail(Parcel in) {
        this.parkingId = in.readInt();
        this.state = in.readString();
    }

    public int getParkingId() {
        return parkingId;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.parkingId);
        dest.writeString(this.state);
    }

    public ParkingTowerDetail() {
    }

    public static final Creator<ParkingTowerDetail> CREATOR = new Creator<ParkingTowerDetail>() {
        @Override
        public ParkingTowerDetail createFromParcel(Parcel source) {
            return new ParkingTowerDetail(source);
        }

        @Override
        public ParkingTowerDetail[] newArray(int size) {
            return new ParkingTowerDetail[size];
        }
    };
}
