/*
 * Represents a coupon tied to a customer profile id, a list of zone strings and an optional
 * validity window, and converts it between org.json input, Gson JsonObject output and a Parcel.
 * fromJson and toJson use the same date pattern, so dates written by toJson can be parsed back by
 * fromJson, and a date absent on one side stays absent on the other. hasSameContent compares two
 * coupons by value, ignoring zone order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.PragueDateUtilsKt;

/**
 * PT profile coupon.<br>
 */
public class PtCoupon implements Parcelable
{
	// CLASS =========================================================================================
	
	/**
	 * Customer profile id
	 */
	@Expose
	@SerializedName("customerProfileId")
	private int customerProfileId;

	/**
	 * Valid in zones
	 */
	@Expose
	@SerializedName("validInZones")
	private List<String> validInZones;

	/**
	 * Valid from
	 */
	@Expose
	@SerializedName("validFrom")
	private Date validFrom;

	/**
	 * Valid to
	 */
	@Expose
	@SerializedName("validTo")
	private Date validTo;

	// INITIALIZATION ================================================================================
	
	/**
	 * Parcel constructor.
	 *
	 * @param in Parcel
	 */
	public PtCoupon(Parcel in)
	{
		customerProfileId = in.readInt();
		validInZones = in.createStringArrayList();
		long validFromTime = in.readLong();
		// -1 marks a missing date, matching writeToParcel, which writes -1 for null; any other
		// value is a millisecond epoch time.
		validFrom = ((validFromTime != -1) ? new Date( validFromTime ) : null);
		long validToTime = in.readLong();
		validTo = ((validToTime != -1) ? new Date( validToTime ) : null);
	}

	// STATIC METHODS ================================================================================

	/**
	 * Create from json object.
	 *
	 * @param json Json object
	 * @return Generated coupon
	 */
	public static PtCoupon fromJson(JSONObject json)
	{
		// getInt and getJSONArray throw JSONException when customerProfileId or validInZones is
		// missing or of the wrong type; the catch logs it and the method returns null, so callers
		// must handle a null coupon.
		try
		{
			final int customerProfileId = json.getInt("customerProfileId");
			final ArrayList<String> validInZones = new ArrayList<>();
			final JSONArray jsonZones = json.getJSONArray("validInZones");

			Date validFrom = null;
			Date validTo = null;

			// validFrom and validTo are optional: without the key the date stays null instead of
			// raising an exception.
			if (json.has("validFrom"))
			{
				validFrom = PragueDateUtilsKt.parseDate(null, json.getString("validFrom"), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
			}

			if (json.has("validTo"))
			{
				validTo = PragueDateUtilsKt.parseDate(null, json.getString("validTo"), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
			}

			// Copies each zone as a string; input {"customerProfileId": 3, "validInZones": ["P",
			// "0"]} gives profile 3, zones P and 0, and both dates null.
			for (int i = 0; i < jsonZones.length(); i++)
			{
				validInZones.add(jsonZones.getString(i));
			}

			return new PtCoupon(customerProfileId, validInZones, validFrom, validTo);
		}
		catch (JSONException e)
		{
			AppLogger.logException(e);
		}
		return null;
	}

	// PUBLIC METHODS ================================================================================


	/**
	 * Constructor with values.
	 *
	 * @param customerProfileId Customer profile id
	 * @param validInZones Valid in zones
	 * @param validFrom Valid from
	 * @param validTo Validity period end
	 */
	public PtCoupon(int customerProfileId, ArrayList<String> validInZones, Date validFrom, Date validTo)
	{
		this.customerProfileId = customerProfileId;
		this.validInZones = validInZones;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Convert to json object.
	 *
	 * @return Json object
	 */
	public final JsonObject toJson()
	{
		JsonObject json = new JsonObject();
		JsonArray zones = new JsonArray();

		json.addProperty("customerProfileId", customerProfileId);

		// A null zone list is written as an empty array, so reading the output back with fromJson
		// yields an empty list rather than null.
		if (validInZones != null)
		{
			for (String p : validInZones)
			{
				zones.add(p);
			}
		}
		json.add("validInZones", zones);

		// Null dates are omitted rather than written as null, which matches the has() checks in
		// fromJson.
		if (validFrom != null)
		{
			json.addProperty("validFrom", PragueDateUtilsKt.formatDate(validFrom, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", "?"));
		}

		if (validTo != null)
		{
			json.addProperty("validTo", PragueDateUtilsKt.formatDate(validTo, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", "?"));
		}
		return json;
	}

	/**
	 * Check if has same content.
	 *
	 * @param other Other coupon object
	 * @return If other object has same content
	 */
	public final boolean hasSameContent(PtCoupon other)
	{
		// other is dereferenced at once, so passing null throws a NullPointerException.
		List<String> otherValidInZones = other.validInZones;

		if (
			(validInZones != null && otherValidInZones == null)
				||
				(validInZones == null && otherValidInZones != null)
		) {
			return false;
		}
		if (validInZones != null && otherValidInZones != null)
		{
			// Equal size plus containsAll ignores order, so [A, B] matches [B, A]; duplicates are
			// not counted, so [A, A, B] also matches [A, B, B].
			if (validInZones.size() != otherValidInZones.size()) return false;
			if (! validInZones.containsAll(otherValidInZones)) return false;
		}
		return
		(
			(this.customerProfileId == other.customerProfileId) &&
			(PragueDateUtilsKt.areEqualOrBothNull( this.validFrom, other.validFrom) ) &&
			(PragueDateUtilsKt.areEqualOrBothNull( this.validTo, other.validTo) )
		);
	}

	// PARCELABLE =========================================================================================
	
	@Override
	public final int describeContents()
	{
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(customerProfileId);
		out.writeStringList(validInZones);
		// Writes -1 in place of a null date; the Parcel constructor maps -1 back to null.
		out.writeLong(validFrom != null ? validFrom.getTime() : -1 );
		out.writeLong(validTo != null ? validTo.getTime() : -1 );
	}
	
	public static final Creator<PtCoupon> CREATOR =
			new Creator<PtCoupon>()
			{
				@Override
				public PtCoupon createFromParcel(Parcel in)
				{
					return new PtCoupon(in);
				}
				
				@Override
				public PtCoupon[] newArray(int size)
				{
					return new PtCoupon[size];
				}
			};
}
