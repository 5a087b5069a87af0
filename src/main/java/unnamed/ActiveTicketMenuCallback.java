/*
 * Builds and shows the options popup for an active ticket row once its product has loaded. Each
 * menu item is shown or hidden according to the stored ticket, the loaded product and the server
 * time. Clicks go to TicketListMenuListener with that same ticket and product.
 */
package unnamed;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Date;

public final class ActiveTicketMenuCallback implements TicketsManager.ProductListener {
    public final TicketListAdapter2.TicketHolder menuHolder;
    public final Date activationDate;
    public final int activationType;
    public final Product product;
    public final Ticket ticket;

    /**
     * The first parameter is stored as activationType and later passed to TicketUtils with
     * activationDate.
     */
    public ActiveTicketMenuCallback(int i, TicketListAdapter2.TicketHolder ticketHolder, Product product, Ticket ticket, Date date) {
        this.menuHolder = ticketHolder;
        this.activationDate = date;
        this.activationType = i;
        this.product = product;
        this.ticket = ticket;
    }

    /**
     * The holder's adapter must be a TicketListAdapter2 whose context is an Activity, or the casts
     * throw. A finishing activity gets no popup.
     */
    @Override
    public final void onProductLoaded(Product product) {
        TicketListAdapter2.TicketHolder ticketHolder = this.menuHolder;
        TicketListAdapter2 headeredListAdapter = (TicketListAdapter2) ticketHolder.getBindingAdapter();
        if (((Activity) headeredListAdapter.context).isFinishing()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(headeredListAdapter.context, ticketHolder.actionIcon);
        popupMenu.inflate(MenuIds.menu_ticket_active_options);
        MenuItem activateItem = popupMenu.getMenu().findItem(ViewIds.ticket_active_activate_immediately);
        if (activateItem != null) {
            ServerClock serverClock = ServerClock.instance;
            // Without an initialized clock the whole popup is abandoned, not just this item.
            if (serverClock == null) {
                Logger2.warn("ServerTime not initialized. Call init(context) first.");
                return;
            }
            Date dateNow = serverClock.now();
            // The activate-now item is shown only while TicketUtils finds the server's current
            // time inside the activation window.
            activateItem.setVisible(TicketUtils.isWithinActivationWindow(this.activationType, this.activationDate, dateNow));
        }
        MenuItem favouriteItem = popupMenu.getMenu().findItem(ViewIds.ticket_favourite);
        if (favouriteItem != null) {
            // The favourite state is looked up by the stored product's id, so this.product must be
            // non-null. Visibility below uses the loaded product instead.
            if (TicketsManager.instance.isFavorite(this.product.getId())) {
                favouriteItem.setTitle(StringIds.tickets_option_remove_from_favorite);
            } else {
                favouriteItem.setTitle(StringIds.tickets_option_add_to_favorite);
            }
            // Hidden when the loaded product is null or its pricingType is 2. The buy-again item
            // uses the same rule.
            favouriteItem.setVisible(product != null && product.getPricingType() != 2);
        }
        MenuItem invoiceItem = popupMenu.getMenu().findItem(ViewIds.ticket_invoice);
        final Ticket ticket = this.ticket;
        if (invoiceItem != null) {
            // Follows the ticket's hasInvoice flag, which ActivatedTicketsQuery reads as
            // nonzero-means-true.
            invoiceItem.setVisible(ticket.hasInvoice());
        }
        MenuItem buyAgainItem = popupMenu.getMenu().findItem(ViewIds.ticket_buy_again);
        if (buyAgainItem != null) {
            buyAgainItem.setVisible(product != null && product.getPricingType() != 2);
        }
        // The listener gets the loaded product, not this.product, along with the adapter and
        // ticket.
        popupMenu.setOnMenuItemClickListener(new TicketListMenuListener(headeredListAdapter, ticket, product));
        popupMenu.show();
    }
}
