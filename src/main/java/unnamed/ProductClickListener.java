/*
 * Captures one ticket row's holder, product, ticket, date and position so that a click can load
 * that product by id through TicketsManager. The load gets the row's context and an
 * ActiveTicketMenuCallback built from the same captured values.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Date;

public final class ProductClickListener implements View.OnClickListener {

    public final TicketListAdapter2.TicketHolder holder;
    public final Product product;
    public final Date date;
    public final int position;
    public final Ticket ticket;

    public ProductClickListener(int position, TicketListAdapter2.TicketHolder ticketHolder, Product product, Ticket ticket, Date date) {
        this.holder = ticketHolder;
        this.product = product;
        this.date = date;
        this.position = position;
        this.ticket = ticket;
    }

    @Override
    public final void onClick(final View view) {
        // The context comes from the holder's view, not from the clicked view argument, which is
        // unused, so the holder's view must be set when the click arrives.
        TicketsManager.loadProduct(
                holder.view.getContext(),
                product.getId(),
                new ActiveTicketMenuCallback(position, holder, product, ticket, date));
    }
}
