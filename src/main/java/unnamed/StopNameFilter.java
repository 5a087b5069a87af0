/*
 * Predicate that keeps stop records whose name starts with the current search query, or every
 * named record when the query is empty. Each kept record is marked with whether the map filter
 * contains its line.
 */
package unnamed;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.StopsMapFilter;

import java.util.function.Predicate;

public final class StopNameFilter implements Predicate<StopRecord>
{
    public final StopsMapFilterFragment.StopsSearchTask nameFilter;
    public final StopsMapFilter stopsMapFilter;

    public StopNameFilter(StopsMapFilterFragment.StopsSearchTask task, StopsMapFilter filter)
    {
        nameFilter = task;
        stopsMapFilter = filter;
    }

    @Override
    public final boolean test(StopRecord stopRecord)
    {
        // The query is read on each test, so a change to the search task affects later tests.
        String query = nameFilter.query;

        if (TextUtils.isEmpty(stopRecord.name))
        {
            return false;
        }

        // Only the name is lowercased; the query is compared exactly as it is stored.
        if ((TextUtils.isEmpty(query) || stopRecord.name.toLowerCase().startsWith(query)))
        {
            // As a side effect, matchedLine is written only on records that pass.
            stopRecord.matchedLine = stopsMapFilter.containsLine(stopRecord);
            return true;
        }
        return false;
    }
}
