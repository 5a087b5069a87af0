package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class implements types of vehicle for rent.
 */
public class IptVehicleType implements Parcelable
{
    // CONSTANTS ========================================================================================

    // ++++
    // form factor values

    /** Bicycle */
    public static final String FORM_FACTOR_BICYCLE = "BICYCLE";

    /** Car */
    public static final String FORM_FACTOR_CAR = "CAR";

    /** Moped */
    public static final String FORM_FACTOR_MOPED = "MOPED";

    /** Scooter */
    public static final String FORM_FACTOR_SCOOTER = "SCOOTER";

    /** Other */
    public static final String FORM_FACTOR_OTHER = "OTHER";

    // ++++
    // propulsion type values

    /**
     * Human-powered. Examples include all types of manual bikes. If human-powered, the rule is that a rider should have to apply cadence and force to operate the bike. This includes cycling and kick-scooters (scooters which are not propelled using electric motors
     */
    public static final String PROPULSION_TYPE_HUMAN = "HUMAN";

    /**
     * Fully electric. Includes any bike or vehicle that is propelled using only electric motors.
     */
    public static final String PROPULSION_TYPE_ELECTRIC = "ELECTRIC";

    /**
     * Electric assist. Includes any bike that operates with rider propulsion plus electric power
     */
    public static final String PROPULSION_TYPE_ELECTRIC_ASSIST = "ELECTRIC_ASSIST";

    /**
     * Combustion. This refers to any vehicles using a combustion engine.
     */
    public static final String PROPULSION_TYPE_COMBUSTION = "COMBUSTION";

    // FIELDS ========================================================================================

    /**
     * Field `vehicleTypeId`
     */
    @SerializedName("vehicleTypeId")
    @Expose
    private String vehicleTypeId;

    /**
     * Field `formFactor`
     * One of the following values: BICYCLE, CAR, MOPED, SCOOTER, OTHER
     */
    @SerializedName("formFactor")
    @Expose
    private String formFactor;

    /**
     * Field `propulsionType`
     * One of the following values: HUMAN, ELECTRIC_ASSIST, ELECTRIC, COMBUSTION.
     */
    @SerializedName("propulsionType")
    @Expose
    private String propulsionType;

    /**
     * Field `maxRangeMeters`
     */
    @SerializedName("maxRangeMeters")
    @Expose
    private Double maxRangeMeters;

    /**
     * Field `name`
     */
    @SerializedName("name")
    @Expose
    private String name;

    // INITIALIZATION ========================================================================================

    /**
     * Empty constructor.
     */
    public IptVehicleType()
    {
    }

    /**
     * Parcel constructor.
     *
     * @param in Parcel
     */
    public IptVehicleType(Parcel in)
    {
        // The same read sequence appears in readFromParcel. Both must follow writeToParcel's
        // order.
        vehicleTypeId = in.readString();
        formFactor = in.readString();
        propulsionType = in.readString();
        // maxRangeMeters is nullable, so it goes through readValue to preserve null.
        maxRangeMeters = (Double) in.readValue(Double.class.getClassLoader());
        name = in.readString();
    }

    // PUBLIC METHODS ========================================================================================

    /**
     * Get form factor.
     * One of the following values: BICYCLE, CAR, MOPED, SCOOTER, OTHER.
     *
     * @return field value
     */
    public String getFormFactor()
    {
        // The raw string is returned unchecked. It is null when absent, and values outside the
        // FORM_FACTOR constants pass through as they are.
        return formFactor;
    }

    /**
     * Get max range meters.
     *
     * @return field value
     */
    public Double getMaxRangeMeters()
    {
        return maxRangeMeters;
    }

    /**
     * Get name.
     *
     * @return field value
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get propulsion type.
     * One of the following values: HUMAN, ELECTRIC_ASSIST, ELECTRIC, COMBUSTION
     *
     * @return field value
     */
    public String getPropulsionType()
    {
        // The raw string is returned unchecked. Comparison with the PROPULSION_TYPE constants is
        // case-sensitive.
        return propulsionType;
    }

    /**
     * Get vehicle type id.
     *
     * @return field value
     */
    public String getVehicleTypeId()
    {
        return vehicleTypeId;
    }

    /**
     * This refills an existing instance instead of creating a new one. Any change to the field
     * order here must also be made in the constructor and in writeToParcel.
     */
    public void readFromParcel(Parcel in)
    {
        vehicleTypeId = in.readString();
        formFactor = in.readString();
        propulsionType = in.readString();
        maxRangeMeters = (Double) in.readValue(Double.class.getClassLoader());
        name = in.readString();
    }

    // PARCELABLE ===================================================================================================

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Write order must match both the Parcel constructor and readFromParcel.
        out.writeString(vehicleTypeId);
        out.writeString(formFactor);
        out.writeString(propulsionType);
        out.writeValue(maxRangeMeters);
        out.writeString(name);
    }

    public static final Creator<IptVehicleType> CREATOR =
            new Creator<IptVehicleType>()
            {
                @Override
                public IptVehicleType createFromParcel(Parcel in)
                {
                    return new IptVehicleType(in);
                }

                @Override
                public IptVehicleType[] newArray(int size)
                {
                    return new IptVehicleType[size];
                }
            };
}
