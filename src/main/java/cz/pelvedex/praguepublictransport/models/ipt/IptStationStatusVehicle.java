/*
 * Describes one vehicle held at a station and supports Gson parsing plus Parcel transfer. The data
 * is its id, type id, reserved and disabled flags and remaining range in meters. Parcel reading
 * sits in a public readFromParcel method that the Parcel constructor calls, so an existing
 * instance can also be refilled from a parcel.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IptStationStatusVehicle implements Parcelable {
    @Expose
    private String bikeId;
    @Expose
    private boolean isReserved;
    @Expose
    private boolean isDisabled;
    @Expose
    private String vehicleTypeId;
    @Expose
    private double currentRangeMeters;

    public IptStationStatusVehicle() {
    }

    public IptStationStatusVehicle(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Overwrites every field; the read order of bike id, reserved, disabled, type id and range
     * must stay aligned with writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.bikeId = parcel.readString();
        // A byte of 0 means false, and 1 (as written below) or any other nonzero value means true.
        this.isReserved = parcel.readByte() != 0;
        this.isDisabled = parcel.readByte() != 0;
        this.vehicleTypeId = parcel.readString();
        this.currentRangeMeters = parcel.readDouble();
    }

    public static final Creator<IptStationStatusVehicle> CREATOR = new Creator<IptStationStatusVehicle>() {
        @Override
        public IptStationStatusVehicle createFromParcel(Parcel parcel) {
            return new IptStationStatusVehicle(parcel);
        }

        @Override
        public IptStationStatusVehicle[] newArray(int i) {
            return new IptStationStatusVehicle[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBikeId() {
        return bikeId;
    }

    /**
     * Primitive double, so a vehicle whose range was absent in the parsed data reports 0.0.
     */
    public double getCurrentRangeMeters() {
        return currentRangeMeters;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isReserved() {
        return isReserved;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bikeId);
        parcel.writeByte(isReserved ? (byte) 1 : (byte) 0);
        parcel.writeByte(isDisabled ? (byte) 1 : (byte) 0);
        parcel.writeString(vehicleTypeId);
        parcel.writeDouble(currentRangeMeters);
    }
}
