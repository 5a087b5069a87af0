package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;

import unnamed.LocationItem;

/**
 * lineNumbers (the parsed gtfsIds) stays null until assigned, so readers must check for null. lines, the
 * stop's line names joined by commas, hides BaseModel's prepared lines: read those through a BaseModel.
 */
public class Stop extends LocationItem {
    public String lines;
    public String gtfsIds;
    public ArrayList<String> lineNumbers;
}
