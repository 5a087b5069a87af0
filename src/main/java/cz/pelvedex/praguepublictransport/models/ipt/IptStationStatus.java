/*
 * Captures the live state of one rental station for Gson parsing and Parcel transfer. That state
 * covers counts of available and disabled bikes and docks, per-type availability lists, installed,
 * renting and returning flags, a last-report value and the vehicles present. Gson fills fields
 * through the no-argument constructor. The Parcel constructor rebuilds an instance by reading
 * exactly the sequence writeToParcel emits, and it hands each element of the nested lists to that
 * element type's CREATOR.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IptStationStatus implements Parcelable {

    @Expose
    private String stationId;
    @Expose
    private double numBikesAvailable;
    @Expose
    private List<IptVehicleTypeAvailable> vehiclesTypesAvailable;
    @Expose
    private double numBikesDisabled;
    /**
     * Dock counts are boxed Doubles, so an absent value stays null, whereas the bike counts above
     * are primitive and default to 0.0.
     */
    @Expose
    private Double numDocksAvailable;
    @Expose
    private Double numDocksDisabled;
    @Expose
    private boolean isInstalled;
    @Expose
    private boolean isRenting;
    @Expose
    private boolean isReturning;
    @Expose
    private float lastReported;
    @Expose
    private List<IptVehicleDockAvailable> vehicleDocksAvailable;
    @Expose
    private List<IptStationStatusVehicle> vehicles;

    public IptStationStatus() {
    }

    /**
     * The read order must match writeToParcel one to one; a mismatch corrupts every field after
     * it.
     */
    public IptStationStatus(Parcel parcel) {
        this.stationId = parcel.readString();
        this.numBikesAvailable = parcel.readDouble();
        // createTypedArrayList returns null when writeTypedList stored a null list, so an absent
        // list keeps its null state across a parcel round trip.
        this.vehiclesTypesAvailable = parcel.createTypedArrayList(IptVehicleTypeAvailable.CREATOR);
        this.numBikesDisabled = parcel.readDouble();
        // readValue gives back null when writeValue was handed null, so the boxed dock counts keep
        // their missing state.
        this.numDocksAvailable = (Double) parcel.readValue(Double.class.getClassLoader());
        this.numDocksDisabled = (Double) parcel.readValue(Double.class.getClassLoader());
        // Each boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        this.isInstalled = parcel.readByte() != 0;
        this.isRenting = parcel.readByte() != 0;
        this.isReturning = parcel.readByte() != 0;
        this.lastReported = parcel.readFloat();
        this.vehicleDocksAvailable = parcel.createTypedArrayList(IptVehicleDockAvailable.CREATOR);
        this.vehicles = parcel.createTypedArrayList(IptStationStatusVehicle.CREATOR);
    }

    public static final Creator<IptStationStatus> CREATOR = new Creator<IptStationStatus>() {
        @Override
        public IptStationStatus createFromParcel(Parcel parcel) {
            return new IptStationStatus(parcel);
        }

        @Override
        public IptStationStatus[] newArray(int i) {
            return new IptStationStatus[i];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public float getLastReported() {
        return lastReported;
    }

    public double getNumBikesAvailable() {
        return numBikesAvailable;
    }

    public double getNumBikesDisabled() {
        return numBikesDisabled;
    }

    public Double getNumDocksAvailable() {
        return numDocksAvailable;
    }

    public Double getNumDocksDisabled() {
        return numDocksDisabled;
    }

    public String getStationId() {
        return stationId;
    }

    public List<IptVehicleDockAvailable> getVehicleDocksAvailable() {
        return vehicleDocksAvailable;
    }

    public List<IptStationStatusVehicle> getVehicles() {
        return vehicles;
    }

    public List<IptVehicleTypeAvailable> getVehiclesTypesAvailable() {
        return vehiclesTypesAvailable;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public boolean isRenting() {
        return isRenting;
    }

    public boolean isReturning() {
        return isReturning;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(stationId);
        parcel.writeDouble(numBikesAvailable);
        parcel.writeTypedList(vehiclesTypesAvailable);
        parcel.writeDouble(numBikesDisabled);
        parcel.writeValue(numDocksAvailable);
        parcel.writeValue(numDocksDisabled);
        // The three flags must be written in the same order the constructor reads them: installed,
        // renting, returning.
        parcel.writeByte(isInstalled ? (byte) 1 : (byte) 0);
        parcel.writeByte(isRenting ? (byte) 1 : (byte) 0);
        parcel.writeByte(isReturning ? (byte) 1 : (byte) 0);
        parcel.writeFloat(lastReported);
        // The typed lists are written without class names, so reading depends on the fixed element
        // types passed to createTypedArrayList in the constructor.
        parcel.writeTypedList(vehicleDocksAvailable);
        parcel.writeTypedList(vehicles);
    }
}
