/*
 * Pairs a list of vehicle type ids with a count, filled from JSON by Gson through the no-argument
 * constructor and passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the fields in the same order: list first, then count.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class implements available vehicle dock.
 */

public class IptVehicleDockAvailable implements Parcelable
{
    // CLASS =======================================================================================

    /**
     * Vehicle type ids
     */
    @SerializedName("vehicleTypeIds")
    @Expose
    private List<String> vehicleTypeIds;

    /**
     * Count
     */
    @SerializedName("count")
    @Expose
    private double count;

    // INITIALIZATION ========================================================================================

    public IptVehicleDockAvailable()
    {
    }

    /**
     * Parcel constructor.
     *
     * @param in Parcel
     */
    public IptVehicleDockAvailable(Parcel in)
    {
        // createStringArrayList pairs with writeStringList: a null list is written as a length of
        // -1 and comes back as null, and an empty list comes back empty.
        vehicleTypeIds = in.createStringArrayList();
        count = in.readDouble();
    }

    // PARCELABLE ===================================================================================================

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        out.writeStringList(vehicleTypeIds);
        // count is a double, so it is written with writeDouble to match readDouble in the
        // constructor; using any other width on one side would misalign the stream.
        out.writeDouble(count);
    }

    public static final Parcelable.Creator<IptVehicleDockAvailable> CREATOR =
            new Parcelable.Creator<IptVehicleDockAvailable>()
            {
                @Override
                public IptVehicleDockAvailable createFromParcel(Parcel in)
                {
                    return new IptVehicleDockAvailable(in);
                }

                @Override
                public IptVehicleDockAvailable[] newArray(int size)
                {
                    return new IptVehicleDockAvailable[size];
                }
            };
}
