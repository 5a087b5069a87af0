/*
 * Holds a parking type string and a parking object id and passes them between components as a
 * Parcelable. The class has getters but no setters.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingQrCode implements Parcelable {

    /**
     * Named values for parkingType. This class never compares parkingType with them.
     */
    public static final String TYPE_PARK_AND_RIDE = "ParkAndRide";
    public static final String TYPE_PARKING_PLACE = "ParkingPlace";

    private String parkingType;
    private String parkingObjectId;

    /**
     * Reads parkingType and then parkingObjectId, the same order writeToParcel writes them.
     */
    public ParkingQrCode(Parcel in) {
        parkingType = in.readString();
        parkingObjectId = in.readString();
    }

    public static final Creator<ParkingQrCode> CREATOR = new Creator<ParkingQrCode>() {
        @Override
        public ParkingQrCode createFromParcel(Parcel in) {
            return new ParkingQrCode(in);
        }

        @Override
        public ParkingQrCode[] newArray(int size) {
            return new ParkingQrCode[size];
        }
    };

    public ParkingQrCode() {

    }

    public String getParkingObjectId() {
        return parkingObjectId;
    }

    public String getParkingType() {
        return parkingType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parkingType);
        dest.writeString(parkingObjectId);
    }
}
