package unnamed;

import com.google.common.collect.ImmutableList;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;

/**
 * Rewrites a train's parsed stops before they are kept, e.g. to give each stop its calendar date.
 */
public interface ListTransformer {
    ImmutableList<CrwsTrains.CrwsTrainRouteInfo> transform(ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes);
}
