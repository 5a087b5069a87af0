/*
 * Holds a start zone, an end zone and a reason string.
 */
package cz.pelvedex.praguepublictransport.models;

public class StopZoneException {

    public int startZone;
    public int endZone;
    public String reason;
}
