/*
 * Stores the parking map filter: which parking types and zones to show, price and duration limits,
 * and access options, serialized by Gson under the annotated keys. hasChangedFrom tells whether
 * this filter differs from a previous one. countActiveFilters turns the settings into a count by
 * comparing them with the defaults and with the initial advanced filters from AppPreferences. The
 * type and zone getters fall back to the default sets when the fields are null.
 */
package cz.pelvedex.praguepublictransport.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import unnamed.AppPreferences;

public class ParkingFilter
{

	public static final HashSet<String> DEFAULT_PARKING_ZONES = new HashSet<>(Arrays.asList(
			"blue",
			"violet",
			"orange"
	));

	public static final HashSet<String> DEFAULT_PARKING_TYPES = new HashSet<>(Collections.singletonList("park_and_ride"));

	/**
	 * Includes null as a fifth entry, so the type loop in countActiveFilters also checks
	 * membership of a null type.
	 */
	public static final HashSet<String> ALL_PARKING_TYPES = new HashSet<>(Arrays.asList(
			"park_and_ride",
			"kiss_and_ride",
			"commercial",
			"customer_only",
			null
	));

	@SerializedName("parkingTypes")
	private @NonNull HashSet<String> parkingTypes = DEFAULT_PARKING_TYPES;

	@SerializedName("parkingZones")
	private @NonNull HashSet<String> parkingZones = DEFAULT_PARKING_ZONES;

	@SerializedName("minPrice")
	private float minPrice = 0;

	@SerializedName("maxPrice")
	@Nullable
	private Float maxPrice = null;

	@SerializedName("minDuration")
	private float minDuration = 0;

	@SerializedName("maxDuration")
	private float maxDuration = 1;

	@SerializedName("showParkingTowers")
	private boolean showParkingTowers = true;

	@SerializedName("noReservationRequired")
	private boolean noReservationRequired = true;

	@SerializedName("access_disabled")
	private boolean accessDisabled = false;

	@SerializedName("access_charging")
	private boolean accessCharging = false;

	public final boolean hasChangedFrom(@Nullable ParkingFilter oldFilter)
	{
		if (oldFilter == null)
		{
			return true;
		}

		// Null type or zone sets are compared against the other filter's getters, which never
		// return null, so a null set here always counts as changed. minPrice and minDuration play
		// no part in the comparison.
		return ((parkingTypes == null && oldFilter.getParkingTypes() != null)
				|| (parkingTypes != null && !parkingTypes.equals(oldFilter.getParkingTypes()))
				|| (parkingZones == null && oldFilter.getParkingZones() != null)
				|| (parkingZones != null && !parkingZones.equals(oldFilter.getParkingZones()))
				|| !Objects.equals(maxPrice, oldFilter.maxPrice)
				|| maxDuration != oldFilter.maxDuration
				|| showParkingTowers != oldFilter.showParkingTowers
				|| noReservationRequired != oldFilter.noReservationRequired
				|| accessDisabled != oldFilter.accessDisabled
				|| accessCharging != oldFilter.accessCharging);
	}

	public final int countActiveFilters(boolean hasParkAndRide)
	{
		InitialAdvancedFilters advancedFilters = AppPreferences.instance.getInitialAdvancedFilters();
		int typesChanged = 0, zonesChanged = 0, counter = 0;

		if (parkingTypes != null)
		{
			// Each of the five known types adds one when its membership differs from the defaults.
			// For {kiss_and_ride}, both the missing park_and_ride and the present kiss_and_ride
			// count, giving 2.
			for (String type : ALL_PARKING_TYPES)
			{
				if ((DEFAULT_PARKING_TYPES.contains(type) && !parkingTypes.contains(type))
						|| (!DEFAULT_PARKING_TYPES.contains(type) && parkingTypes.contains(type)))
				{
					typesChanged++;
				}
			}
		}

		if (parkingZones != null)
		{
			// Only the sizes are compared, so {blue} against the three defaults gives 3 - 1 = 2.
			zonesChanged = DEFAULT_PARKING_ZONES.size() - parkingZones.size();
		}

		if (advancedFilters != null)
		{
			// The reference value is the advanced filter value divided by 60, kept at no less than
			// 1.0, so 180 gives 3.0 and 30 gives 1.0. Any other maxDuration adds one.
			float newMax = (float) advancedFilters.getMinParkingMaxDuration() / 60;
			newMax = Math.max(1.0f, newMax);

			if (maxDuration != newMax) counter++;
		}

		if (maxPrice != null)
		{
			counter++;
		}

		// Hidden parking towers count only when park-and-ride is not selected.
		if (!hasParkAndRide && !showParkingTowers)
		{
			counter++;
		}

		if (!noReservationRequired)
		{
			counter++;
		}

		if (accessDisabled)
		{
			counter++;
		}

		if (accessCharging)
		{
			counter++;
		}

		return typesChanged + zonesChanged + counter;
	}

	public final float getMaxDuration()
	{
		return maxDuration;
	}

	@Nullable
	public final Float getMaxPrice()
	{
		return maxPrice;
	}

	public final @NonNull HashSet<String> getParkingTypes()
	{
		if (parkingTypes == null)
		{
			parkingTypes = DEFAULT_PARKING_TYPES;
		}

		return parkingTypes;
	}

	public final @NonNull HashSet<String> getParkingZones()
	{
		if (parkingZones == null)
		{
			parkingZones = DEFAULT_PARKING_ZONES;
		}

		return parkingZones;
	}

	public final boolean isAccessCharging()
	{
		return accessCharging;
	}

	public final boolean isAccessDisabled()
	{
		return accessDisabled;
	}

	public final boolean isNoReservationRequired()
	{
		return noReservationRequired;
	}

	public final void setAccessCharging(boolean accessCharging)
	{
		this.accessCharging = accessCharging;
	}

	public final void setAccessDisabled(boolean accessDisabled)
	{
		this.accessDisabled = accessDisabled;
	}

	public final void setMaxDuration(float duration)
	{
		maxDuration = duration;
	}

	public final void setMaxPrice(@Nullable Float price)
	{
		maxPrice = price;
	}

	public final void setMinDuration()
	{
		minDuration = 0;
	}

	public final void setMinPrice()
	{
		minPrice = 0;
	}

	public final void setNoReservationRequired(boolean noReservationRequired)
	{
		this.noReservationRequired = noReservationRequired;
	}

	public final void setParkingTypes(@NonNull HashSet<String> parkingTypes)
	{
		this.parkingTypes = parkingTypes;
	}

	public final void setParkingZones(@NonNull HashSet<String> parkingZones)
	{
		this.parkingZones = parkingZones;
	}

	public final void setShowParkingTowers(boolean showParkingTowers)
	{
		this.showParkingTowers = showParkingTowers;
	}

	public final boolean hasParkAndRide()
	{
		// Tests the current types set for park_and_ride, which is also the single default type.
		return parkingTypes.contains("park_and_ride");
	}

	public final boolean isShowParkingTowers()
	{
		return showParkingTowers;
	}
}
