/*
 * Orders tickets by validSince, earliest first, and returns 0 for equal instants. Both tickets
 * need a non-null validSince.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Comparator;

public final class TicketValiditySorter implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Ticket ticket = (Ticket) first;
        Ticket ticket2 = (Ticket) second;
        if (ticket.getValidSince().before(ticket2.getValidSince())) {
            return -1;
        }
        return ticket.getValidSince().after(ticket2.getValidSince()) ? 1 : 0;
    }
}
