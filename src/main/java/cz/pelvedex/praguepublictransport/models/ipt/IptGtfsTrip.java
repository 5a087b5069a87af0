/*
 * Trip record with an id, headsign, short name, three optional service flags and a nested vehicle
 * descriptor. Gson fills the fields. The is... getters turn a missing flag into false, while the
 * vehicle may be null. Parceling writes the three strings, then the three flags as typed values,
 * then the vehicle, and the Parcel constructor reads them in that order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptGtfsTrip implements Parcelable {

    public IptGtfsTrip() {
    }

    public IptGtfsTrip(Parcel parcel) {
        tripId = parcel.readString();
        tripHeadsign = parcel.readString();
        tripShortName = parcel.readString();
        // readValue keeps a null flag null, which the is... getters later report as false.
        wheelchairAccessible = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        bikesAllowed = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        airConditioned = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        // The class loader of IptVehicleDescriptor lets the framework find the nested type; a null
        // vehicle written by writeParcelable comes back as null.
        vehicle = (IptVehicleDescriptor) parcel.readParcelable(IptVehicleDescriptor.class.getClassLoader());
    }

    public static final Creator<IptGtfsTrip> CREATOR = new Creator<IptGtfsTrip>() {
        @Override
        public IptGtfsTrip createFromParcel(Parcel in) {
            return new IptGtfsTrip(in);
        }

        @Override
        public IptGtfsTrip[] newArray(int size) {
            return new IptGtfsTrip[size];
        }
    };

    public String getTripHeadsign() {
        return tripHeadsign;
    }

    public String getTripId() {
        return tripId;
    }

    public String getTripShortName() {
        return tripShortName;
    }

    public IptVehicleDescriptor getVehicle() {
        return vehicle;
    }

    /**
     * A null flag is reported as false, so callers cannot tell a missing value from an explicit
     * false.
     */
    public boolean isAirConditioned() {
        return airConditioned != null ? airConditioned : false;
    }

    public boolean isBikesAllowed() {
        return bikesAllowed != null ? bikesAllowed : false;
    }

    public boolean isWheelchairAccessible() {
        return wheelchairAccessible != null ? wheelchairAccessible : false;
    }

    @SerializedName("tripId")
    @Expose
    private String tripId;

    @SerializedName("tripHeadsign")
    @Expose
    private String tripHeadsign;

    @SerializedName("tripShortName")
    @Expose
    private String tripShortName;

    @SerializedName("wheelchairAccessible")
    @Expose
    private Boolean wheelchairAccessible;

    @SerializedName("bikesAllowed")
    @Expose
    private Boolean bikesAllowed;

    @SerializedName("airConditioned")
    @Expose
    private Boolean airConditioned;

    @SerializedName("vehicle")
    @Expose
    private IptVehicleDescriptor vehicle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tripId);
        parcel.writeString(tripHeadsign);
        parcel.writeString(tripShortName);
        parcel.writeValue(wheelchairAccessible);
        parcel.writeValue(bikesAllowed);
        parcel.writeValue(airConditioned);
        // The flags argument i is passed on, so the vehicle writes itself with the same flags.
        parcel.writeParcelable(vehicle, i);
    }
}
