/*
 * Plain mutable holder for a point of sale's id, remote id, type, name, hours and coordinates.
 */
package unnamed;

public class PointOfSaleItem {

    public long id;
    public String remoteId;
    public String type;
    public String name;
    public String openingHours;
    public float lat;
    public float lon;
}
