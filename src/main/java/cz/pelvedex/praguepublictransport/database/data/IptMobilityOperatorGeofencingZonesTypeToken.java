/*
 * Gives Gson the full nested list type that getZones parses, which erasure would otherwise hide.
 */
package cz.pelvedex.praguepublictransport.database.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IptMobilityOperatorGeofencingZonesTypeToken
        extends TypeToken<ArrayList<ArrayList<ArrayList<Double>>>> {

    public IptMobilityOperatorGeofencingZonesTypeToken() {
    }
}
