/*
 * Extends PointOfSaleItem with a public address string.
 */
package cz.pelvedex.praguepublictransport.models;

import unnamed.PointOfSaleItem;

public class PointOfSale extends PointOfSaleItem {

    public String address;

}
