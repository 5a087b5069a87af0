package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;
import java.util.Arrays;

public class ParkingZonesFilter
{
	public final ArrayList zoneTypes;
	public final float maxDistance;

	public ParkingZonesFilter()
	{
		zoneTypes = new ArrayList<>(Arrays.asList("VIS", "RES", "MIX"));
		// Float.MAX_VALUE leaves the distance effectively unbounded.
		maxDistance = Float.MAX_VALUE;
	}
}
