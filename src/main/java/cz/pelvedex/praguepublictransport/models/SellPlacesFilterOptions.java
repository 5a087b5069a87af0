/*
 * Pairs the selectable point-of-sale types with the service groups; both stay null until set.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.List;

import unnamed.KeyTimestamp;

public class SellPlacesFilterOptions {
    public List<PointOfSaleType> pointOfSaleTypes;
    public List<KeyTimestamp> serviceGroups;
}
