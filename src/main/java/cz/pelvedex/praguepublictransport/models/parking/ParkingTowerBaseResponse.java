/*
 * Holds the success flag and message of a parking tower response, filled by Gson from the JSON
 * keys in the annotations. It parcels one byte for the flag followed by the message string.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParkingTowerBaseResponse implements Parcelable {

    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    /**
     * The only constructor; it reads in the same order as writeToParcel, so an added field needs
     * both changed together.
     */
    public ParkingTowerBaseResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeString(this.message);
    }

    public static final Creator<ParkingTowerBaseResponse> CREATOR = new Creator<ParkingTowerBaseResponse>() {
        @Override
        public ParkingTowerBaseResponse createFromParcel(Parcel source) {
            return new ParkingTowerBaseResponse(source);
        }

        @Override
        public ParkingTowerBaseResponse[] newArray(int size) {
            return new ParkingTowerBaseResponse[size];
        }
    };
}
