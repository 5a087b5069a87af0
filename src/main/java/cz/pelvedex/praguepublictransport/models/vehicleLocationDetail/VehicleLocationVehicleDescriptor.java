/*
 * Holds descriptive attributes of one vehicle: operator, type, registration number and three
 * equipment flags. Gson fills the fields from the JSON keys in SerializedName, and the class
 * travels between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must keep the same field order, because a Parcel is read back by position.
 */
package cz.pelvedex.praguepublictransport.models.vehicleLocationDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleLocationVehicleDescriptor implements Parcelable
{
    @SerializedName("operator")
    private String operator;
    @SerializedName("vehicle_type")
    private String vehicleType;
    /**
     * Boxed Boolean rather than boolean, so a key absent from the JSON stays null instead of
     * reading as false; the same holds for the other two flags.
     */
    @SerializedName("is_wheelchair_accessible")
    private Boolean wheelchairAccessible;
    @SerializedName("is_air_conditioned")
    private Boolean airConditioned;
    @SerializedName("has_usb_chargers")
    private Boolean usbChargers;
    @SerializedName("vehicle_registration_number")
    private String vehicleRegistrationNumber;

    public final Boolean getAirConditioned()
    {
        return airConditioned;
    }

    public final Boolean getUsbChargers()
    {
        return usbChargers;
    }

    public final String getOperator()
    {
        return operator;
    }

    public final String getVehicleRegistrationNumber()
    {
        return vehicleRegistrationNumber;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading two strings, then three
     * values, then the registration number, in exactly the order they were written.
     */
    public VehicleLocationVehicleDescriptor(Parcel in)
    {
        operator = in.readString();
        vehicleType = in.readString();
        // readValue returns Object, hence the cast; a null flag written by writeValue comes back
        // as null, which a primitive read could not preserve.
        wheelchairAccessible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        airConditioned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        usbChargers = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vehicleRegistrationNumber = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(operator);
        dest.writeString(vehicleType);
        dest.writeValue(wheelchairAccessible);
        dest.writeValue(airConditioned);
        dest.writeValue(usbChargers);
        dest.writeString(vehicleRegistrationNumber);
    }

    /**
     * The Android framework uses this to recreate single instances through the Parcel constructor
     * and to allocate typed arrays when unparcelling.
     */
    public static final Parcelable.Creator<VehicleLocationVehicleDescriptor> CREATOR = new Parcelable.Creator<VehicleLocationVehicleDescriptor>()
    {
        @Override
        public final VehicleLocationVehicleDescriptor createFromParcel(Parcel in)
        {
            return new VehicleLocationVehicleDescriptor(in);
        }

        @Override
        public final VehicleLocationVehicleDescriptor[] newArray(int size)
        {
            return new VehicleLocationVehicleDescriptor[size];
        }
    };

    @Override
    public final int describeContents()
    {
        return 0;
    }

    public final String getVehicleType()
    {
        return vehicleType;
    }

    public final Boolean getWheelchairAccessible()
    {
        return wheelchairAccessible;
    }

    /**
     * Leaves every field null; Gson can create an instance this way before it sets the fields from
     * JSON.
     */
    public VehicleLocationVehicleDescriptor()
    {
    }
}
