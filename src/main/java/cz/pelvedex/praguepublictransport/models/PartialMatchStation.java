/*
 * Describes one station in a route match, either in full with times, name and note, or partially
 * by id, request flag and order alone.
 */
package cz.pelvedex.praguepublictransport.models;

import org.joda.time.DateTime;

public class PartialMatchStation
{
	public final boolean isRequested;
	public final boolean isPartial;
	public final String stationId;
	public final int order;
	public final long duration;

	public DateTime departureTime;
	public DateTime arrivalTime;

	public String stationName;
	public String note;

	public PartialMatchStation(String stationId, String stationName, DateTime arrivalTime, DateTime departureTime, boolean isRequested, int order, long duration, String note)
	{
		this.stationId = stationId;
		this.stationName = stationName;
		this.arrivalTime = arrivalTime;
		this.departureTime = departureTime;
		this.isRequested = isRequested;
		// The full form always marks the station as not partial.
		this.isPartial = false;
		this.order = order;
		this.duration = duration;
		this.note = note;
	}

	/**
	 * The partial form sets isPartial to true and duration to -1, and leaves the times, name and
	 * note null.
	 */
	public PartialMatchStation(String stationId, boolean isRequested, int order)
	{
		this.stationId = stationId;
		this.isRequested = isRequested;
		this.isPartial = true;
		this.order = order;
		this.duration = -1;
	}
}
