/*
 * Delegates to the provider's ticketAdapter, passing the connection given to invoke (which must be
 * a SQLiteConnection) and the stored ticket, and returns the adapter's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.Ticket;

public final class TicketQuery implements Function1 {

    public final TicketProvider provider;
    public final Ticket ticket;

    public TicketQuery(TicketProvider provider, Ticket ticket) {
        this.provider = provider;
        this.ticket = ticket;
    }

    @Override
    public final Object invoke(Object it) {
        return provider.ticketAdapter.handle((SQLiteConnection) it, ticket);
    }
}
