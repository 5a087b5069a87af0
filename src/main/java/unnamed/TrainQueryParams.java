package unnamed;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;

/**
 * Declares the train data info, a delay query string and from and to integers that a train query
 * reads.
 */
public interface TrainQueryParams {
    CrwsTrains.CrwsTrainDataInfo getTrainDataInfo();

    String getDelayQuery();

    int getFrom();

    int getTo();
}
