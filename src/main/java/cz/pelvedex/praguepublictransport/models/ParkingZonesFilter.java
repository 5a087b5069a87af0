/*
 * Holds the zones map filter: the zone categories to show, price and hours ranges, and a distance
 * limit. differsFrom compares an edited copy with the original to decide whether anything changed.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ParkingZonesFilter
{
	public final ArrayList zoneTypes;
	public final float maxDistance;

	public ParkingZonesFilter()
	{
		// Starts with all three categories and no distance limit.
		zoneTypes = new ArrayList<>(Arrays.asList("VIS", "RES", "MIX"));
		maxDistance = Float.MAX_VALUE;
	}

	/** Price and hours ranges of the zones map filter; Float.MAX_VALUE is no upper limit. */
	private float minPrice = 0;
	private float maxPrice = Float.MAX_VALUE;
	private float minHours = 0;
	private float maxHours = Float.MAX_VALUE;

	/** A copy that the zones map filter screen edits. */
	public ParkingZonesFilter(ParkingZonesFilter other)
	{
		// The category list is copied, so adding or removing categories on the copy leaves the
		// original untouched.
		zoneTypes = new ArrayList<>(other.zoneTypes);
		maxDistance = other.maxDistance;
		minPrice = other.minPrice;
		maxPrice = other.maxPrice;
		minHours = other.minHours;
		maxHours = other.maxHours;
	}

	public boolean differsFrom(ParkingZonesFilter other)
	{
		// Categories are compared as sets, so order and duplicates do not matter; maxDistance
		// takes no part.
		return !new HashSet<>(zoneTypes).equals(new HashSet<>(other.zoneTypes)) || minPrice != other.minPrice
				|| maxPrice != other.maxPrice || minHours != other.minHours || maxHours != other.maxHours;
	}

	/** The zone categories shown (VIS, RES, MIX). */
	public List<String> getCategories()
	{
		// Returns the list itself, so changes made through it alter this filter.
		return zoneTypes;
	}

	public void addCategory(String category)
	{
		// Skips a category that is already present.
		if (!zoneTypes.contains(category)) {
			zoneTypes.add(category);
		}
	}

	public void removeCategory(String category)
	{
		zoneTypes.remove(category);
	}

	public float getMinPrice()
	{
		return minPrice;
	}

	public void setMinPrice(float minPrice)
	{
		this.minPrice = minPrice;
	}

	public float getMaxPrice()
	{
		return maxPrice;
	}

	public void setMaxPrice(float maxPrice)
	{
		this.maxPrice = maxPrice;
	}

	public float getMinHours()
	{
		return minHours;
	}

	public void setMinHours(float minHours)
	{
		this.minHours = minHours;
	}

	public float getMaxHours()
	{
		return maxHours;
	}

	public void setMaxHours(float maxHours)
	{
		this.maxHours = maxHours;
	}
}
