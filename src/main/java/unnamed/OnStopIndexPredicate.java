package unnamed;

import java.util.function.IntPredicate;

import cz.pelvedex.praguepublictransport.models.ipt.PtDetails;

/**
 * Matches the index of the corrected stop time whose stop has the given GTFS id: where the ride's
 * get-on stop lies once PtDetails has dropped the empty stop times.
 */
public final class OnStopIndexPredicate implements IntPredicate {
    public final PtDetails details;
    public final String gtfsStopId;

    public OnStopIndexPredicate(PtDetails details, String gtfsStopId) {
        this.details = details;
        this.gtfsStopId = gtfsStopId;
    }

    @Override
    public final boolean test(int index) {
        return PtDetails.stopNameMatches(details, gtfsStopId, index);
    }
}
