/*
 * Abstract read-only view of a result: its items, label, count, state, source, and start and end
 * times.
 */
package unnamed;

import java.util.List;

public abstract class ResultSnapshot {
    public abstract long getEndTime();

    public abstract List<ResultItem> getItems();

    public abstract String getLabel();

    public abstract Integer getCount();

    public abstract ResultState getState();

    public abstract ResultSource getSource();

    public abstract long getStartTime();
}
