package cz.pelvedex.praguepublictransport.connections.crws;

/**
 * Parameter type that additionally supplies the delay query string.
 */
public interface CrwsTrains$ICrwsGetTripDetailParam extends CrwsBase.ICrwsParam {
    String getDelayQuery();
}
