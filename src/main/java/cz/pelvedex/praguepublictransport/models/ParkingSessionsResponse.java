/*
 * Wraps a list of parking sessions, keeping the given list reference without copying it.
 */
package cz.pelvedex.praguepublictransport.models;

import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;

import java.util.List;

public class ParkingSessionsResponse
{
	public final List<ParkingSession> sessions;

	public ParkingSessionsResponse(List<ParkingSession> sessions)
	{
		this.sessions = sessions;
	}
}
