/*
 * Models the details of one shared vehicle from IPT: its system information, pickup station,
 * vehicle type, the vehicle itself and its geofencing zones. Gson fills these from the @Expose
 * fields. The object travels between components as a Parcelable. The Parcel constructor,
 * readFromParcel and writeToParcel all process the fields in one shared order: four nested
 * objects, then the zone list.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Model for Shared vehicle details returned from IPT.
 */
@SuppressWarnings("NullAway")
public class IptSharedVehicleDetails implements Parcelable {
    /**
     * Each nested object is read with its own class's loader, so readParcelable can resolve the
     * class name written with it.
     */
    public IptSharedVehicleDetails(Parcel in) {
        this.systemInformation = in.readParcelable(IptSystemInformation.class.getClassLoader());
        this.pickupStation = in.readParcelable(IptSharedVehicleStationDetails.class.getClassLoader());
        this.vehicleType = in.readParcelable(IptVehicleType.class.getClassLoader());
        this.vehicle = in.readParcelable(IptVehicle.class.getClassLoader());
        // The zone list is read last, matching writeTypedList at the end of writeToParcel; a list
        // written as null comes back null.
        this.geofencingZones = in.createTypedArrayList(IptGeofencingZone.CREATOR);
    }

    public IptSharedVehicleDetails() {
    }

    public static final Creator<IptSharedVehicleDetails> CREATOR = new Creator<IptSharedVehicleDetails>() {
        @Override
        public IptSharedVehicleDetails createFromParcel(Parcel in) {
            return new IptSharedVehicleDetails(in);
        }

        @Override
        public IptSharedVehicleDetails[] newArray(int size) {
            return new IptSharedVehicleDetails[size];
        }
    };

    @Expose
    private IptSystemInformation systemInformation;
    @Expose
    private IptSharedVehicleStationDetails pickupStation;
    @Expose
    private IptVehicleType vehicleType;
    @Expose
    private IptVehicle vehicle;
    @Expose
    private List<IptGeofencingZone> geofencingZones;

    public List<IptGeofencingZone> getGeofencingZones() {
        return geofencingZones;
    }

    public IptSharedVehicleStationDetails getPickupStation() {
        return pickupStation;
    }

    public IptSystemInformation getSystemInformation() {
        return systemInformation;
    }

    public IptVehicle getVehicle() {
        return vehicle;
    }

    public IptVehicleType getVehicleType() {
        return vehicleType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null nested object is written as a null marker and comes back null from
        // readParcelable, so any of these four may be absent.
        dest.writeParcelable(this.systemInformation, flags);
        dest.writeParcelable(this.pickupStation, flags);
        dest.writeParcelable(this.vehicleType, flags);
        dest.writeParcelable(this.vehicle, flags);
        dest.writeTypedList(this.geofencingZones);
    }

    /**
     * Overwrites every field of this object in place, in the same order as the Parcel constructor;
     * changing one of the three Parcel methods without the others breaks the round trip.
     */
    public void readFromParcel(Parcel source) {
        this.systemInformation = source.readParcelable(IptSystemInformation.class.getClassLoader());
        this.pickupStation = source.readParcelable(IptSharedVehicleStationDetails.class.getClassLoader());
        this.vehicleType = source.readParcelable(IptVehicleType.class.getClassLoader());
        this.vehicle = source.readParcelable(IptVehicle.class.getClassLoader());
        this.geofencingZones = source.createTypedArrayList(IptGeofencingZone.CREATOR);
    }
}
