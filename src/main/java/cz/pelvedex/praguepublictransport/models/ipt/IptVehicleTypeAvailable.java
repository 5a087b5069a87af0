/*
 * Pairs one vehicle type id with a count as read from JSON and carries the pair through a Parcel.
 * Gson fills it through the no-argument constructor, while the Parcel constructor reads the id and
 * then the count, the order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class implements available vehicle type.
 */

public class IptVehicleTypeAvailable implements Parcelable
{
    // CLASS =======================================================================================

    /**
     * Vehicle type id
     */
    @SerializedName("vehicleTypeId")
    @Expose
    private String vehicleTypeId;

    /**
     * Count
     */
    @SerializedName("count")
    @Expose
    private double count;

    // INITIALIZATION ========================================================================================

    public IptVehicleTypeAvailable()
    {
    }

    /**
     * Parcel constructor.
     *
     * @param in Parcel
     */
    public IptVehicleTypeAvailable(Parcel in)
    {
        // A null id written by writeString is read back here as null.
        vehicleTypeId = in.readString();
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
        // Order must stay id then count to match the Parcel constructor; count is a double, so
        // writeDouble pairs with readDouble there.
        out.writeString(vehicleTypeId);
        out.writeDouble(count);
    }

    public static final Creator<IptVehicleTypeAvailable> CREATOR =
            new Creator<IptVehicleTypeAvailable>()
            {
                @Override
                public IptVehicleTypeAvailable createFromParcel(Parcel in)
                {
                    return new IptVehicleTypeAvailable(in);
                }

                @Override
                public IptVehicleTypeAvailable[] newArray(int size)
                {
                    return new IptVehicleTypeAvailable[size];
                }
            };
}
