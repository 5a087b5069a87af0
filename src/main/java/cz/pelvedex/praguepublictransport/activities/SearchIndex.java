/*
 * Sorted map from section key strings to place lists, with no behaviour of its own.
 */
package cz.pelvedex.praguepublictransport.activities;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

import java.util.List;
import java.util.TreeMap;

public final class SearchIndex extends TreeMap<String, List<PlaceObject>> {
}
