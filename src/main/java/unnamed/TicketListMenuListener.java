/*
 * Turns a click in a ticket's popup menu into a numeric action code and forwards the ticket with
 * that code to the action handler of the adapter it was built with. Each listener is bound to one
 * ticket and its product at creation, so a row's popup acts on that row's ticket.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class TicketListMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TicketListAdapter2 controller;
    public final Product product;
    public final Ticket ticket;

    public TicketListMenuListener(TicketListAdapter2 ticketListAdapter2, Ticket ticket, Product product) {
        this.controller = ticketListAdapter2;
        this.ticket = ticket;
        this.product = product;
    }

    @Override 
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i;
        // Maps the clicked item to a code. For example, ticket_transfer gives 5 and ticket_invoice
        // gives 4, while any id not listed falls through to -1.
        if (menuItem.getItemId() == ViewIds.ticket_activate) {
            i = 0;
        } else if (menuItem.getItemId() == ViewIds.ticket_active_activate_immediately) {
            i = 9;
        } else if (menuItem.getItemId() == ViewIds.ticket_activate_at_time) {
            i = 7;
        } else if (menuItem.getItemId() == ViewIds.ticket_transfer) {
            i = 5;
        } else if (menuItem.getItemId() == ViewIds.ticket_buy_again) {
            // Buy again attaches the stored product to the ticket before dispatch, so the handler
            // receives the ticket carrying that product.
            this.ticket.setProduct(this.product);
            i = 2;
        } else if (menuItem.getItemId() == ViewIds.ticket_favourite) {
            i = 3;
        } else {
            i = menuItem.getItemId() == ViewIds.ticket_invoice ? 4 : -1;
        }
        if (i != -1) {
            TicketListAdapter2 ticketListAdapter2 = this.controller;
            TicketActionsHandler ticketActionsHandler = ticketListAdapter2.clickListener;
            // With no handler set, nothing is dispatched, but a recognised item is still reported
            // as handled.
            if (ticketActionsHandler != null) {
                ticketListAdapter2.items.indexOf(this.ticket);
                ticketActionsHandler.handleTicketAction(this.ticket, i);
            }
        }
        // Reports the click as consumed for every recognised item and not for unknown ones.
        return i != -1;
    }
}
