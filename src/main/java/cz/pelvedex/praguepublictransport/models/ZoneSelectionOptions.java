/*
 * Holds two insertion-ordered maps of zones and zone types; the int constructor leaves both null
 * for the caller to assign.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.LinkedHashMap;

public class ZoneSelectionOptions
{
    public LinkedHashMap<String, String> zones;
    public LinkedHashMap<String, String> zoneTypes;

    public ZoneSelectionOptions()
    {
        throw null;
    }

    public ZoneSelectionOptions(int i)
    {
    }
}
