/*
 * Wraps one feature of the vehicle-locations response: a geometry holding the position, a type
 * string and the per-vehicle properties. Parcelling writes the two nested Parcelables with
 * writeParcelable, which also records their class. The Parcel constructor reads geometry, type and
 * properties back in that same order.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleLocationFeature implements Parcelable
{
    @SerializedName("geometry")
    private VehicleLocationGeometry geometry;
    @SerializedName("type")
    private String type;
    @SerializedName("properties")
    private VehicleLocationProperties properties;

    public final VehicleLocationGeometry getGeometry()
    {
        return geometry;
    }

    public final VehicleLocationProperties getProperties()
    {
        return properties;
    }

    public VehicleLocationFeature(Parcel in)
    {
        // The class loader lets the Parcel resolve the nested Parcelable class it recorded; a
        // geometry or properties that was null when written reads back as null.
        geometry = (VehicleLocationGeometry) in.readParcelable(VehicleLocationGeometry.class.getClassLoader());
        type = in.readString();
        properties = (VehicleLocationProperties) in.readParcelable(VehicleLocationProperties.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(geometry, flags);
        dest.writeString(type);
        dest.writeParcelable(properties, flags);
    }

    public static final Parcelable.Creator<VehicleLocationFeature> CREATOR = new Parcelable.Creator<VehicleLocationFeature>()
    {
        @Override
        public final VehicleLocationFeature createFromParcel(Parcel in)
        {
            return new VehicleLocationFeature(in);
        }

        @Override
        public final VehicleLocationFeature[] newArray(int size)
        {
            return new VehicleLocationFeature[size];
        }
    };

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public VehicleLocationFeature()
    {
    }
}
