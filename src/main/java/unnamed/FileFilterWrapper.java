/*
 * Combines filters with a logical OR in both accept forms, testing them in list order and stopping
 * at the first match; an empty list rejects everything.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Accepts when any of its filters accepts.
 */
public final class FileFilterWrapper implements DualFileFilter {
    public final ArrayList filters;

    public FileFilterWrapper(ArrayList list) {
        // The list is copied, so later changes to the caller's list don't alter this filter.
        this.filters = new ArrayList(list);
    }

    @Override
    public boolean accept(File file) {
        for (Object filter : filters) {
            if (((DualFileFilter) filter).accept(file)) return true;
        }
        return false;
    }

    @Override
    public boolean accept(File directory, String name) {
        for (Object filter : filters) {
            if (((DualFileFilter) filter).accept(directory, name)) return true;
        }
        return false;
    }
}
