package cz.pelvedex.praguepublictransport.models;

import unnamed.StopRecord;

/**
 * One line in the stops map filter's list.
 */
public class LineItem extends ListItem {
    public final StopRecord line;

    public LineItem(StopRecord line) {
        this.line = line;
        setViewType(TYPE_ITEM);
    }
}
