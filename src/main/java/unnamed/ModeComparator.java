package unnamed;

import java.util.function.ToIntFunction;

import cz.pelvedex.praguepublictransport.models.HistoryObject;

/**
 * Sort key of the search history for one weekday and part of the day: the trip searched most
 * often then comes first.
 */
public final class ModeComparator implements ToIntFunction<HistoryObject> {
    public final String day;
    public final int hourFrom;
    public final int hourTo;

    public ModeComparator(String day, int hourFrom, int hourTo) {
        this.day = day;
        this.hourFrom = hourFrom;
        this.hourTo = hourTo;
    }

    @Override
    public int applyAsInt(HistoryObject item) {
        return -item.getSearchHistoryCount(day, hourFrom, hourTo);
    }
}
