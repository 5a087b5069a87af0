package unnamed;

import cz.pelvedex.praguepublictransport.models.Ticket;

/** The screen that shows tickets to an inspector and can activate a shown ticket. */
public interface TicketActivationHost {
    void showActivationDialog(Ticket ticket);
}
