/*
 * Holds a point-of-sale type's name and code, both null until set.
 */
package cz.pelvedex.praguepublictransport.models;

public class PointOfSaleType {
    public String name;
    public String code;
    public PointOfSaleType() {
    }
}
