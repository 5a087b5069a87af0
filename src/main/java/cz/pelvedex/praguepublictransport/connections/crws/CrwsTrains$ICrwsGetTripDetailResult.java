package cz.pelvedex.praguepublictransport.connections.crws;

/**
 * Result carrying the train data together with from and to values.
 */
public interface CrwsTrains$ICrwsGetTripDetailResult extends CrwsBase.ICrwsResult {
    CrwsTrains$CrwsTrainDataInfo getInfo();
    int getFrom();
    int getTo();
}
