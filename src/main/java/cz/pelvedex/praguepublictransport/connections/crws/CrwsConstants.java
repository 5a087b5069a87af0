package cz.pelvedex.praguepublictransport.connections.crws;

/**
 * Constants of the timetable search. A place whose name starts with LOCATION_NAME_PREFIX stands
 * for a position ("#loc: lat lng"), as PlaceObject and the stop views read it.
 */
public class CrwsConstants {
    public static final String LOCATION_NAME_PREFIX = "#loc:";
}
