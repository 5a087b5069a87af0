package cz.pelvedex.praguepublictransport.models;

import unnamed.PlaceRecord;

/**
 * Adds the name, type, CRWS list id and CIS id of the stand's stop; the ints default to 0.
 */
public class Stand extends PlaceRecord {
    public String stopName;
    public int stopType;
    public int stopListId;
    public int stopCisId;
}
