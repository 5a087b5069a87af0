/*
 * Reuses DbOffstreetParking unchanged, adding no fields or methods of its own.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import cz.pelvedex.praguepublictransport.database.data.DbOffstreetParking;

public class OffstreetParking extends DbOffstreetParking {}
