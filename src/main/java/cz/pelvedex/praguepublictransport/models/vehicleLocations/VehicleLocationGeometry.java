/*
 * Holds a vehicle position as a GeoJSON-style coordinate list and converts it to a map LatLng.
 * toLatLng copies values from coordinates into the public latitude and longitude fields when those
 * are not positive, and later calls reuse the stored values. Parcelling keeps the type, the list
 * and both doubles in a fixed order.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VehicleLocationGeometry implements Parcelable
{
    public double latitude;
    public double longitude;
    @SerializedName("coordinates")
    private List<Double> coordinates = null;
    @SerializedName("type")
    private String type;

    /**
     * Takes latitude from index 1 and longitude from index 0. For example, coordinates [14.42,
     * 50.08] give LatLng(50.08, 14.42). With fewer than two entries a field that is zero stays
     * zero.
     */
    public final LatLng toLatLng()
    {
        if (latitude <= 0 && coordinates != null && coordinates.size() >= 2)
        {
            this.latitude = coordinates.get(1);
        }

        double lat = latitude;

        if (longitude <= 0 && coordinates != null && coordinates.size() >= 2)
        {
            this.longitude = coordinates.get(0);
        }

        double lng = longitude;

        return new LatLng(lat, lng);
    }

    public VehicleLocationGeometry(Parcel in)
    {
        type = in.readString();
        // A fresh list is created because readList appends into the list it is given rather than
        // returning one.
        coordinates = new ArrayList<Double>();
        in.readList(coordinates, Double.class.getClassLoader());
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(type);
        dest.writeList(coordinates);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<VehicleLocationGeometry> CREATOR = new Parcelable.Creator<VehicleLocationGeometry>()
    {
        @Override
        public final VehicleLocationGeometry createFromParcel(Parcel in)
        {
            return new VehicleLocationGeometry(in);
        }

        @Override
        public final VehicleLocationGeometry[] newArray(int size)
        {
            return new VehicleLocationGeometry[size];
        }
    };

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public VehicleLocationGeometry()
    {
    }
}
