/*
 * Orders identifiers by how many of their passes are valid at a fixed instant, with the most
 * first.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.Comparator;
import java.util.Date;

/** Kind 1 (TicketUtils.sortIdentifiers): identifiers with more passes valid at {@code now} first. */
public final class IdentifierComparator implements Comparator<Identifier> {
    public final int kind;
    public final Date now;

    public IdentifierComparator(int kind, Date now) {
        this.kind = kind;
        this.now = now;
    }

    @Override
    public final int compare(Identifier first, Identifier second) {
        // The second count minus the first puts the larger count first. With 3 valid passes for
        // first and 1 for second, 1 - 3 = -2, so first sorts ahead.
        return TicketUtils.countValidPasses(second.getPasses(), now) - TicketUtils.countValidPasses(first.getPasses(), now);
    }
}
