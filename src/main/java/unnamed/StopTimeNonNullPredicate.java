package unnamed;

import java.util.function.Predicate;

import cz.pelvedex.praguepublictransport.models.ipt.IptStopTimeInfo;

/**
 * Keeps the stop times of a ride that are present (the list may hold nulls).
 */
public final class StopTimeNonNullPredicate implements Predicate<IptStopTimeInfo> {
    @Override
    public final boolean test(IptStopTimeInfo stopTime) {
        return stopTime != null;
    }
}
