package cz.pelvedex.praguepublictransport.models.ipt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import com.google.gson.annotations.Expose;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

import unnamed.IptMapUtils;

/**
 * This class implements a vehicle for rent.
 */
public class IptVehicle implements Parcelable
{
	// FIELDS ========================================================================================
	
	/** Vehicle id */
	@Expose
	private String vehicleId;
	
	/** WGS84 latitude */
	@Expose
	private double lat;
	
	/** WGS84 longitude */
	@Expose
	private double lon;
	
	/** Boolean value indicating whether the vehicle is currently reserved */
	@Expose
	private boolean isReserved;

	/** Boolean value indicating whether the vehicle is out of service */
	@Expose
	private boolean isDisabled;
	
	/** If this field is non-null, these URLs help guide riders to mobile apps to rent vehicles */
	@Expose
	private IptVehicleRentalUris rentalUris;
	
	/** Reference to the `vehicleTypeId` field in `vehicleTypes.json` */
	@Expose
	private String vehicleTypeId;
	
	/** POSIX timestamp indicating the last time this vehicle’s status was reported */
	@Expose
	private Float lastReported;
	
	/** Remaining range, in meters */
	@Expose
	private Double currentRangeMeters;
	
	/** Reference to station_id in station_information.json that indicates where this vehicle was picked up */
	@Expose
	private String stationId;
	
	/** Reference to plan_id in system_pricing_plans.json that indicates how this vehicle's usage is priced */
	@Expose
	private String pricingPlanId;
	
	/** Custom extension - short vehicle id (registration number)*/
	@Expose
	private String vehicleRegistration;
	
    /** Custom extension - description of current pricing plan in human readable form */
	@Expose
    private String pricingDescription;
	
	/** Custom extension - vehicle damage description */
	@Expose
	private String damageDescription;
	
	/** Custom extension - vehicle manufacturer */
	@Expose
	private String make;
	
	/** Custom extension - vehicle model */
	@Expose
	private String model;
	
	/** Custom extension - vehicle color */
	@Expose
	private String color;
	
	// ----
	// non-serialized fields
	
	/** Custom extension - system information */
	private IptSystemInformation systemInformation;
	
	/** Custom extension - vehicle type */
	private IptVehicleType vehicleType; 
	
	/** Custom extension - provider id */
	private String providerId;
	
	/** Address of vehicle position */
	private String geocodingName;
	
	/** Time when address was queried */
	private Long geocodingTimestamp;
	
	/** Indication whether address info was set manually */
	private boolean isGeocodingAddress;
	
	/** Mobility operator */
	private IptMobilityOperator mobilityOperator;
	
	// INITIALIZATION ========================================================================================
	
	public IptVehicle()
	{
	}
	
	/**
	 * Parcel constructor.
	 * 
	 * @param in Parcel
	 */
	public IptVehicle(Parcel in)
	{
		// Fields are read in exactly the order writeToParcel writes them. Adding, removing or
		// reordering a field in one method but not the other shifts every later read onto the
		// wrong bytes.
		vehicleId = in.readString();
		lat = in.readDouble();
		lon = in.readDouble();
		// Booleans travel as one byte (1 for true, 0 for false). Any nonzero byte reads back as
		// true.
		isReserved = (in.readByte() != 0);
		isDisabled = (in.readByte() != 0);
		// writeParcelable records the class name, or a null marker when rentalUris is null. So a
		// null here reads back as null.
		rentalUris = in.readParcelable( IptVehicleRentalUris.class.getClassLoader() );
		vehicleTypeId = in.readString();
		// lastReported and currentRangeMeters are boxed and may be null. readValue/writeValue
		// keeps null distinct from 0, which readFloat/readDouble could not do.
		lastReported = (Float)in.readValue( Float.class.getClassLoader() );
		currentRangeMeters = (Double)in.readValue( Double.class.getClassLoader() );
		stationId = in.readString();
		pricingPlanId = in.readString();
		vehicleRegistration = in.readString();
		pricingDescription = in.readString();
		damageDescription = in.readString();
		make = in.readString();
		model = in.readString();
		color = in.readString();
		// The fields without @Expose are still parcelled. Values attached after parsing, such as
		// the vehicle type, operator and geocoding data, survive being passed on in a Parcel.
		systemInformation = in.readParcelable( IptSystemInformation.class.getClassLoader() );
		vehicleType = in.readParcelable( IptVehicleType.class.getClassLoader() );
		providerId = in.readString();
		geocodingName = in.readString();
		// geocodingTimestamp stays null until setGeocodingTimestamp is called. It goes through
		// readValue to keep that null.
		geocodingTimestamp = (Long)in.readValue( Long.class.getClassLoader() );
		isGeocodingAddress = (in.readByte() != 0);
		mobilityOperator = in.readParcelable( IptMobilityOperator.class.getClassLoader() );
	}
	
	// PUBLIC METHODS ========================================================================================
	
	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	
	// FIELD GETTERS
	
	/**
	 * Custom extension - vehicle color.
	 * 
	 * @return field value
	 */
	public String getColor()
	{
		return color;
	}
	
	/**
	 * Remaining range, in meters.
	 * 
	 * @return field value
	 */
	public Double getCurrentRangeMeters()
	{
		return currentRangeMeters;
	}
	
	/**
	 * Custom extension - vehicle damage description.
	 * 
	 * @return field value
	 */
	public String getDamageDescription()
	{
		return damageDescription;
	}
	
	/**
	 * Custom extension - last geocoding name.
	 * 
	 * @return field value
	 */
	public String getGeocodingName()
	{
		return geocodingName;
	}
	
	/**
	 * Custom extension - returns geocoding name with range (if set). 
	 * 
	 * @param context Context
	 * @return values with range (if set)
	 */
	public Spanned getGeocodingNameWithRange(Context context)
	{
		// The address hint is built from geocodingName and this vehicle's own coordinates.
		// geocodingName is null until setGeocodingName is called, and then null is what the helper
		// receives.
		return IptMapUtils.getAddressHintText(context, geocodingName, lat, lon);
	}
	
	/**
	 * Custom extension - last geocoding time.
	 * 
	 * @return field value
	 */
	public Long getGeocodingTimestamp()
	{
		return geocodingTimestamp;
	}
	
	/**
	 * POSIX timestamp indicating the last time this vehicle's status was reported.
	 * 
	 * @return field value
	 */
	public Float getLastReported()
	{
		return lastReported;
	}
	
	/**
	 * WGS84 latitude.
	 * 
	 * @return field value
	 */
	public double getLat()
	{
		return lat;
	}
	
	/**
	 * WGS84 longitude.
	 * 
	 * @return field value
	 */
	public double getLon()
	{
		return lon;
	}
	
	/**
	 * Custom extension - vehicle manufacturer.
	 * 
	 * @return field value
	 */
	public String getMake()
	{
		return make;
	}
	
	/**
	 * Get mobility operator.
	 * 
	 * @return Mobility operator
	 */
	public IptMobilityOperator getMobilityOperator()
	{
		return mobilityOperator;
	}
	
	/**
	 * Custom extension - vehicle model.
	 * 
	 * @return field value
	 */
	public String getModel()
	{
		return model;
	}
	
    /**
     * Custom extension - description of current pricing plan in human readable form.
     * 
     * @return field value
     */
    public String getPricingDescription()
    {
        return pricingDescription;
    }
    
	/**
	 * Reference to plan_id in system_pricing_plans.json that indicates how this vehicle's usage is priced.
	 * 
	 * @return field value
	 */
	public String getPricingPlanId()
	{
		return pricingPlanId;
	}
	
	/**
	 * Custom extension - provider id.
	 * 
	 * @return field value
	 */
	public String getProviderId()
	{
		return providerId;
	}
	
	/**
	 * If this field is non-null, these URLs help guide riders to mobile apps to rent vehicles.
	 * 
	 * @return field value
	 */
	public IptVehicleRentalUris getRentalUris()
	{
		return rentalUris;
	}
	
	/**
	 * Reference to `station_id` in `station_information.json` that indicates where this vehicle was picked up.
	 * 
	 * @return field value
	 */
	public String getStationId()
	{
		return stationId;
	}
	
	/**
	 * Custom extension - system information.
	 * 
	 * @return field value
	 */
	public IptSystemInformation getSystemInformation()
	{
		return systemInformation;
	}
	
	/**
	 * Vehicle id.
	 * 
	 * @return field value
	 */
	public String getVehicleId()
	{
		return vehicleId;
	}
	
	/**
	 * Custom extension - vehicle registration (short vehicle id).
	 * 
	 * @return field value
	 */
	public String getVehicleRegistration()
	{
		return vehicleRegistration;
	}
	
	/**
	 * Custom extension - vehicle type.
	 * 
	 * @return field value
	 */
	public IptVehicleType getVehicleType()
	{
		return vehicleType;
	}
	
	/**
	 * Reference to the `vehicleTypeId` field in `vehicleTypes.json`.
	 * 
	 * @return field value
	 */
	public String getVehicleTypeId()
	{
		return vehicleTypeId;
	}
	
	// FIELD ACCESSORS
	
	/**
	 * Boolean value indicating whether the vehicle is out of service.
	 * 
	 * @return <code>true</code>, if vehicle is disabled
	 */
	public boolean isDisabled()
	{
		return isDisabled;
	}
	
	/**
	 * Custom extension - geocoding address set manually.
	 * 
	 * @return <code>true</code>, if manually set
	 */
	public boolean isGeocodingAddress()
	{
		return isGeocodingAddress;
	}
	
	/**
	 * Boolean value indicating whether the vehicle is currently reserved.
	 * 
	 * @return <code>true</code>, if vehicle is reserved
	 */
	public boolean isReserved()
	{
		return isReserved;
	}
	
	/**
	 * Custom extension - set geocoding address manually.
	 * 
	 * @param isGeocodingAddress geocoding address set manually
	 */
	public void setGeocodingAddress(boolean isGeocodingAddress)
	{
		this.isGeocodingAddress = isGeocodingAddress;
	}
	
	/**
	 * Custom extension - set last geocoding name.
	 * 
	 * @param geocodingName geocoding name
	 */
	public void setGeocodingName(String geocodingName)
	{
		this.geocodingName = geocodingName;
	}
	
	/**
	 * Custom extension - set last geocoding time.
	 * 
	 * @param geocodingTimestamp geocoding time
	 */
	public void setGeocodingTimestamp(Long geocodingTimestamp)
	{
		this.geocodingTimestamp = geocodingTimestamp;
	}
	
	/**
	 * Set mobility operator.
	 * 
	 * @param operator Mobility operator
	 */
	public void setMobilityOperator(IptMobilityOperator operator)
	{
		this.mobilityOperator = operator;
	}
	
	/**
	 * Custom extension - provider id. 
	 * 
	 * @param providerId provider id
	 */
	public void setProviderId(String providerId)
	{
		this.providerId = providerId;
	}
	
	/**
	 * Custom extension - system information. 
	 * 
	 * @param systemInformation system information
	 */
	public void setSystemInformation(IptSystemInformation systemInformation)
	{
		this.systemInformation = systemInformation;
	}
	
	/**
	 * Custom extension - vehicle type. 
	 * 
	 * @param vehicleType vehicle type
	 */
	public void setVehicleType(IptVehicleType vehicleType)
	{
		this.vehicleType = vehicleType;
	}
	
	// PARCELABLE ===================================================================================================
	
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// This write order is the parcel format. It must match the Parcel constructor field for
		// field.
		out.writeString(vehicleId);
		out.writeDouble(lat);
		out.writeDouble(lon);
		out.writeByte((byte) (isReserved ? 1 : 0));
		out.writeByte((byte) (isDisabled ? 1 : 0));
		out.writeParcelable(rentalUris, flags);
		out.writeString(vehicleTypeId);
		out.writeValue(lastReported);
		out.writeValue(currentRangeMeters); 
		out.writeString(stationId);
		out.writeString(pricingPlanId);
		out.writeString(vehicleRegistration);
		out.writeString(pricingDescription);
		out.writeString(damageDescription);
		out.writeString(make);
		out.writeString(model);
		out.writeString(color);
		out.writeParcelable(systemInformation, flags);
		out.writeParcelable(vehicleType, flags);
		out.writeString(providerId);
		out.writeString(geocodingName);
		out.writeValue(geocodingTimestamp);
		out.writeByte((byte) (isGeocodingAddress ? 1 : 0));
		out.writeParcelable(mobilityOperator, flags);
	}
	
    /**
     * The framework looks up this public static CREATOR field to rebuild instances. It also serves
     * createTypedArrayList in IptVehicleLocationData.
     */
    public static final Parcelable.Creator<IptVehicle> CREATOR = new Parcelable.Creator<IptVehicle>()
    {
		@Override
        public IptVehicle createFromParcel(Parcel in)
		{
			return new IptVehicle(in);
		}
		
		@Override
		public IptVehicle[] newArray(int size)
		{
			return new IptVehicle[size];
		}
	};
}
