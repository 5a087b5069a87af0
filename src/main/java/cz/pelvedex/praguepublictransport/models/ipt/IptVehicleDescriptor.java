/*
 * Holds descriptive data for one vehicle as read from JSON, with @SerializedName mapping the keys
 * id, label, licensePlate, wheelchairAccessible and airConditioned onto the fields, and carries it
 * between Android components as a Parcelable. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them, so the two must change together. The two feature flags are
 * nullable Boolean objects, so a missing JSON key stays null, and the accessors turn null into
 * false.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptVehicleDescriptor implements Parcelable {
    /**
     * Vehicle key
     */
    @SerializedName("id")
    @Expose
    private String descriptorId;
    /**
     * Short vehicle identification (license number)
     */
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Vehicle license plate
     */
    @SerializedName("licensePlate")
    @Expose
    private String licensePlate;
    /**
     * Vehicle has wheelchair access
     */
    @SerializedName("wheelchairAccessible")
    @Expose
    private Boolean wheelchairAccessible;

    /**
     * Vehicle has air conditioning
     */
    @SerializedName("airConditioned")
    @Expose
    private Boolean airConditioned;

    /**
     * Vehicle id
     */
    public final String getDescriptorId()
    {
        return descriptorId;
    }

    /**
     * Vehicle has air conditioning
     *
     * @return if has
     */
    public final boolean isAirConditioned()
    {
        // Unboxes the stored flag, mapping null (key absent in the JSON) to false; unboxing null
        // directly would throw a NullPointerException.
        return ((airConditioned != null) ? airConditioned : false);
    }

    /**
     * Vehicle has wheelchair access
     *
     * @return if has
     */
    public final boolean isWheelchairAccessible()
    {
        return ((wheelchairAccessible != null) ? wheelchairAccessible : false);
    }

    public static final Creator<IptVehicleDescriptor> CREATOR = new Creator<IptVehicleDescriptor>() {
        @Override
        public IptVehicleDescriptor createFromParcel(Parcel parcel) {
            return new IptVehicleDescriptor(parcel);
        }

        @Override
        public IptVehicleDescriptor[] newArray(int size) {
            return new IptVehicleDescriptor[size];
        }
    };

    public IptVehicleDescriptor() {
    }

    public IptVehicleDescriptor(Parcel in)
    {
        descriptorId = in.readString();
        label = in.readString();
        licensePlate = in.readString();
        // readValue restores exactly what writeValue stored, including null, so a flag missing
        // from JSON stays null after a round trip instead of becoming false.
        wheelchairAccessible = (Boolean)in.readValue(Boolean.class.getClassLoader());;
        airConditioned = (Boolean)in.readValue(Boolean.class.getClassLoader());;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Write order must match the Parcel constructor field by field; swapping two strings here
        // would silently swap label and licensePlate on read.
        dest.writeString(descriptorId);
        dest.writeString(label);
        dest.writeString(licensePlate);
        dest.writeValue(wheelchairAccessible);
        dest.writeValue(airConditioned);
    }
}
