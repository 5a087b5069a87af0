/*
 * Wraps a ticket list in a final field; the given list is stored, not copied.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.List;

public class TicketsResponse
{
    public final List<Ticket> tickets;

    public TicketsResponse(List<Ticket> tickets)
    {
        this.tickets = tickets;
    }
}
