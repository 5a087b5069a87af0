/*
 * Sorts tickets by descending tid, because rhs minus lhs is positive when rhs has the larger id.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Comparator;

public final class TicketIdComparator implements Comparator<Ticket> {
    @Override
    public int compare(final Ticket lhs, final Ticket rhs) {
        return rhs.getTid() - lhs.getTid();
    }
}
