/*
 * Builds the options popup once the product load returns, and does nothing if the activity is
 * already finishing. The favourite and buy-again items depend on the loaded product, which may be
 * null, while the invoice item depends on the ticket. Clicks go to a TicketListMenuListener that
 * receives the same possibly null product.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

/**
 * The options of a ticket not activated yet (TicketListAdapter2's TicketAnimHolder icon, through
 * ActionClickListener5): once its product is loaded, a menu anchored on the icon whose items go to
 * TicketListMenuListener, as ActiveTicketMenuCallback does for an active ticket.
 */
public final class ProductLoadCallback implements TicketsManager.ProductListener {
    public final TicketListAdapter2 adapter;
    public final Context context;
    public final ImageView anchor;
    public final Ticket ticket;

    public ProductLoadCallback(TicketListAdapter2 adapter, Context context, ImageView anchor, Ticket ticket) {
        this.adapter = adapter;
        this.context = context;
        this.anchor = anchor;
        this.ticket = ticket;
    }

    @Override
    public final void onProductLoaded(Product product) {
        // The context is cast to Activity, so it must be one or this call throws.
        if (((Activity) context).isFinishing()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(R.menu.menu_ticket_options);
        MenuItem favouriteItem = popupMenu.getMenu().findItem(ViewIds.ticket_favourite);
        // The favourite state is looked up by the ticket's own product id, not by the loaded
        // product.
        favouriteItem.setTitle(TicketsManager.instance.isFavorite(ticket.getProduct().getId())
                ? StringIds.tickets_option_remove_from_favorite : StringIds.tickets_option_add_to_favorite);
        // A null product or pricing type 2 hides both favourite and buy again. In that case only
        // the invoice item can remain, and only when the ticket has an invoice.
        favouriteItem.setVisible(product != null && product.getPricingType() != 2);
        popupMenu.getMenu().findItem(ViewIds.ticket_buy_again).setVisible(product != null && product.getPricingType() != 2);
        popupMenu.getMenu().findItem(ViewIds.ticket_invoice).setVisible(ticket.hasInvoice());
        popupMenu.setOnMenuItemClickListener(new TicketListMenuListener(adapter, ticket, product));
        popupMenu.show();
    }
}
