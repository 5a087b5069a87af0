package cz.pelvedex.praguepublictransport.models;

import unnamed.PlaceRecord;

/**
 * Adds a second name, a number, capacity and sort order; the ints default to 0.
 */
public class Stand extends PlaceRecord {
    public String name2;
    public int number;
    public int capacity;
    public int sortOrder;
}
