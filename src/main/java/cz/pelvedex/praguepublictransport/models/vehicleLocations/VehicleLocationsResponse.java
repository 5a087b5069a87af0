/*
 * Holds a vehicle-location response made of a list of features and a type string, which Gson fills
 * from the JSON fields "features" and "type". It implements Parcelable so it can travel between
 * Android components. writeToParcel writes the list and then the string, and the Parcel
 * constructor reads them back in that same order.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VehicleLocationsResponse implements Parcelable
{
    @SerializedName("features")
    @Expose
    private List<VehicleLocationFeature> features;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<VehicleLocationFeature> getFeatures()
    {
        return features;
    }

    public VehicleLocationsResponse(Parcel in)
    {
        // readList appends into an existing list, so the list must exist before reading. Entries
        // are rebuilt with the VehicleLocationFeature class loader.
        features = new ArrayList<VehicleLocationFeature>();
        in.readList(features, VehicleLocationFeature.class.getClassLoader());
        type = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The order here must match the Parcel constructor: list first, then the type string.
        dest.writeList(features);
        dest.writeString(type);
    }

    public static final Parcelable.Creator<VehicleLocationsResponse> CREATOR = new Parcelable.Creator<VehicleLocationsResponse>()
    {
        @Override
        public final VehicleLocationsResponse createFromParcel(Parcel in)
        {
            return new VehicleLocationsResponse(in);
        }

        @Override
        public final VehicleLocationsResponse[] newArray(int size)
        {
            return new VehicleLocationsResponse[size];
        }
    };

    @Override
    public final int describeContents()
    {
        return 0;
    }

    /**
     * Gson can use this no-argument constructor before it sets the fields from JSON.
     */
    public VehicleLocationsResponse()
    {
    }
}
