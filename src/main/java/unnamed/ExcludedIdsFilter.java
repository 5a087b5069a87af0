package unnamed;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * Kind 0 keeps the ids that are not among the excluded ones.
 */
public final class ExcludedIdsFilter implements Predicate<String> {
    public final int kind;
    public final Collection<String> excludedIds;

    public ExcludedIdsFilter(int kind, Collection<String> excludedIds) {
        this.kind = kind;
        this.excludedIds = excludedIds;
    }

    @Override
    public final boolean test(String id) {
        return !excludedIds.contains(id);
    }
}
