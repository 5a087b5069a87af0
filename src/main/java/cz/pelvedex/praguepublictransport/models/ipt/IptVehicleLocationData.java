/*
 * Groups the system information, the vehicles and the vehicle types for one provider id as read
 * from JSON, and moves the whole group through a Parcel. writeToParcel writes the provider id, the
 * system information and the two lists in turn, and the Parcel constructor reads them back in that
 * same order, rebuilding each list element through the CREATOR of its class. The getters return
 * the stored lists themselves, so changes a caller makes to them are seen by this object.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class implements vehicles for rent.
 */
public class IptVehicleLocationData implements Parcelable
{
    // FIELDS ========================================================================================

    /**
     * Provider id
     */
    @SerializedName("providerId")
    @Expose
    private String providerId;

    /**
     * System information
     */
    @SerializedName("systemInformation")
    @Expose
    private IptSystemInformation systemInformation;

    /**
     * Vehicles
     */
    @SerializedName("vehicles")
    @Expose
    private List<IptVehicle> vehicles;

    /**
     * Vehicle types
     */
    @SerializedName("vehicleTypes")
    @Expose
    private List<IptVehicleType> vehicleTypes;

    // INITIALIZATION ========================================================================================

    /**
     * Empty constructor.
     */
    public IptVehicleLocationData()
    {
    }

    /**
     * Parcel constructor.
     *
     * @param in Parcel
     */
    public IptVehicleLocationData(Parcel in)
    {
        providerId = in.readString();
        // readParcelable needs a class loader able to load IptSystemInformation, because
        // writeParcelable stores the class name ahead of the object's data.
        systemInformation = in.readParcelable(IptSystemInformation.class.getClassLoader());
        // createTypedArrayList calls IptVehicle.CREATOR once per element, matching writeTypedList,
        // which writes each IptVehicle through its own writeToParcel; a null list round-trips as
        // null.
        vehicles = in.createTypedArrayList(IptVehicle.CREATOR);
        vehicleTypes = in.createTypedArrayList(IptVehicleType.CREATOR);
    }

    // PUBLIC METHODS ========================================================================================

    /**
     * Get provider id.
     *
     * @return field value
     */
    public final String getProviderId()
    {
        return providerId;
    }

    /**
     * Get system information.
     *
     * @return field value
     */
    public final IptSystemInformation getSystemInformation()
    {
        return systemInformation;
    }

    /**
     * Get vehicle types.
     *
     * @return field value
     */
    public final List<IptVehicleType> getVehicleTypes()
    {
        return vehicleTypes;
    }

    /**
     * Get vehicles.
     *
     * @return field value
     */
    public final List<IptVehicle> getVehicles()
    {
        return vehicles;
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
        out.writeString(providerId);
        out.writeParcelable(systemInformation, flags);
        // writeTypedList stores only element data, not each class name, so the reader must know
        // the element type; the constructor supplies it through each CREATOR.
        out.writeTypedList(vehicles);
        out.writeTypedList(vehicleTypes);
    }

    public static final Creator<IptVehicleLocationData> CREATOR =
            new Creator<IptVehicleLocationData>()
            {
                @Override
                public IptVehicleLocationData createFromParcel(Parcel in)
                {
                    return new IptVehicleLocationData(in);
                }

                @Override
                public IptVehicleLocationData[] newArray(int size)
                {
                    return new IptVehicleLocationData[size];
                }
            };
}
