/*
 * Carries the per-vehicle attributes of a location feature: trip and route identifiers, bearing,
 * delay, a position state and a route type. The two enum fields cross the Parcel as their value
 * strings and are rebuilt with fromValue. The Parcel constructor mirrors the write order: trip id,
 * route name, bearing, delay, state, vehicle id, route type.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationStatePosition;

public class VehicleLocationProperties implements Parcelable
{
    @SerializedName("gtfs_trip_id")
    private String tripId;
    @SerializedName("gtfs_route_short_name")
    private String routeShortName;

    /**
     * Boxed Integers, so values absent from the JSON stay null; writeValue and readValue keep that
     * null across parcelling.
     */
    @SerializedName("bearing")
    private Integer bearing;
    @SerializedName("delay")
    private Integer delay;
    @SerializedName("state_position")
    private VehicleLocationStatePosition statePosition;
    @SerializedName("route_type")
    private VehiclePositionRouteType routeType;
    @SerializedName("vehicle_id")
    private String vehicleId;

    public final Integer getBearing()
    {
        return bearing;
    }

    public final Integer getDelay()
    {
        return delay;
    }

    public final String getRouteShortName()
    {
        return routeShortName;
    }

    public final VehiclePositionRouteType getRouteType()
    {
        return routeType;
    }

    public VehicleLocationProperties(Parcel in)
    {
        tripId = in.readString();
        routeShortName = in.readString();
        bearing = (Integer) in.readValue(Integer.class.getClassLoader());
        delay = (Integer) in.readValue(Integer.class.getClassLoader());
        // The state is stored as its string and turned back into the enum here; the read position
        // must match the write at the state line below.
        statePosition = VehicleLocationStatePosition.fromValue(in.readString());
        vehicleId = in.readString();
        // A null route type string matches no constant in fromValue. A routeType that was null
        // before parcelling therefore reads back as UNKNOWN.
        routeType = VehiclePositionRouteType.fromValue(in.readString());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(tripId);
        dest.writeString(routeShortName);
        dest.writeValue(bearing);
        dest.writeValue(delay);
        // Enums are written as their value string rather than by ordinal. A null enum is written
        // as a null string so that the read positions stay aligned.
        dest.writeString(statePosition != null ? statePosition.value : null);
        dest.writeString(vehicleId);
        dest.writeString(routeType != null ? routeType.value : null);
    }

    public static final Parcelable.Creator<VehicleLocationProperties> CREATOR = new Parcelable.Creator<VehicleLocationProperties>()
    {
        @Override
        public final VehicleLocationProperties createFromParcel(Parcel in)
        {
            return new VehicleLocationProperties(in);
        }

        @Override
        public final VehicleLocationProperties[] newArray(int size)
        {
            return new VehicleLocationProperties[size];
        }
    };

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public final VehicleLocationStatePosition getStatePosition()
    {
        return statePosition;
    }

    public final String getVehicleId()
    {
        return vehicleId;
    }

    public VehicleLocationProperties()
    {
    }
}
