package cz.pelvedex.praguepublictransport.connections.crws;

import unnamed.ImmutableList2;
import unnamed.TrainQueryParams;

/**
 * Result exposing a map flag and a list of train query parameters.
 */
public interface CrwsTrains$ICrwsGetJourneyForMapResult extends CrwsBase.ICrwsResult {
    boolean canShowOnMap();
    ImmutableList2<TrainQueryParams> getTripsForMap();
}
