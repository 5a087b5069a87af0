package cz.pelvedex.praguepublictransport.connections.crws;

/**
 * Adds no members; marks the parameter type for this request.
 */
public interface CrwsTrains$ICrwsGetJourneyForMapParam extends CrwsBase.ICrwsParam {

}
