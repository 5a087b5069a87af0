/*
 * Holds one block of stop times with its start and end index and a count fixed at construction,
 * plus three mutable display flags; isFavorite is a Boolean starting as null, so it can stay unset
 * apart from true and false.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import java.util.List;

/**
 * This class holds a block of stop times for a detail view.
 */

public class PtDetailStopTimes
{
    // CLASS =======================================================================================

    public final int startIndex;
    public final int endIndex;
    public final List<IptStopTimeInfo> stopTimes;
    public final int stopTimeCount;

    public boolean isExpanded = false;
    public boolean isLoading = false;
    public Boolean isFavorite = null;

    // INITIALIZATION ========================================================================================

    /**
     * Constructor.
     */
    public PtDetailStopTimes(int startIndex, int endIndex, List<IptStopTimeInfo> stopTimes)
    {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.stopTimes = stopTimes;
        // A null list gives a count of 0; the count is final, so later changes to the list do not
        // update it.
        if (stopTimes != null)
        {
            stopTimeCount = stopTimes.size();
        }
        else
        {
            stopTimeCount = 0;
        }
    }
}
