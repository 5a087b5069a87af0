package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;

import unnamed.LocationItem;

/**
 * lineNumbers stays null until assigned, so readers must check for null.
 */
public class Stop extends LocationItem {
    public String name2;
    public String label;
    public ArrayList<String> lineNumbers;
}
