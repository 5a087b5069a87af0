/*
 * Implements two unrelated callbacks through untyped fields whose meaning depends on the role. For
 * a loaded product, first is the ticket view holder, second the anchor image, third the stored
 * product and item the Ticket, and it shows the ticket-history popup menu. For a geocoded
 * location, the fields are the geocoding manager, the route segment, the route callback and the
 * route, and it sets the segment's start. A cast in the wrong role throws ClassCastException.
 */
package unnamed;

import android.app.Activity;

import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.ipt.IptLocation;
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

public final class TicketMenuCallback implements GeocodingManager.LocationCallback, TicketsManager.ProductListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final ListItem item;

    public TicketMenuCallback(Object first, Object second, Object third, ListItem item) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.item = item;
    }

    @Override
    public void onProductLoaded(Product product) {
        TicketsHistoryAdapter.TicketViewHolder ticketViewHolder = (TicketsHistoryAdapter.TicketViewHolder) this.first;
        ImageView imageView = (ImageView) this.second;
        DbProduct dbProduct = (Product) this.third;
        Ticket ticket = (Ticket) this.item;
        HeaderedListAdapter headeredListAdapter = (HeaderedListAdapter) ticketViewHolder.getBindingAdapter();
        // No menu is built once the hosting activity is finishing.
        if (!((BaseActivity) headeredListAdapter.context).isFinishing()) {
            PopupMenu popupMenu = new PopupMenu(headeredListAdapter.context, imageView);
            popupMenu.inflate(MenuRes.menu_ticket_history_options);
            // Each item is changed only if the inflated menu contains it.
            MenuItem favoriteItem = popupMenu.getMenu().findItem(ViewIds.ticket_favourite);
            if (favoriteItem != null) {
                // The title switches depending on whether the stored product's id is already a
                // favourite.
                if (TicketsManager.instance.isFavorite(dbProduct.getId())) {
                    favoriteItem.setTitle(StringRes.tickets_option_remove_from_favorite);
                } else {
                    favoriteItem.setTitle(StringRes.tickets_option_add_to_favorite);
                }
                // Favourite and buy-again are hidden when the loaded product is null or has
                // pricing type 2.
                favoriteItem.setVisible(product != null && product.getPricingType() != 2);
            }
            MenuItem invoiceItem = popupMenu.getMenu().findItem(ViewIds.ticket_invoice);
            if (invoiceItem != null) {
                invoiceItem.setVisible(ticket.hasInvoice());
            }
            MenuItem confirmationItem = popupMenu.getMenu().findItem(ViewIds.ticket_confirmation_of_use);
            if (confirmationItem != null) {
                // Confirmation of use appears only for tickets with no cancellation time.
                confirmationItem.setVisible(ticket.getCancelledAt() == null);
            }
            MenuItem buyAgainItem = popupMenu.getMenu().findItem(ViewIds.ticket_buy_again);
            if (buyAgainItem != null) {
                buyAgainItem.setVisible(product != null && product.getPricingType() != 2);
            }
            MenuItem moreInfoItem = popupMenu.getMenu().findItem(ViewIds.ticket_more_information);
            if (moreInfoItem != null) {
                moreInfoItem.setVisible(product != null || dbProduct.getPricingType() == 2);
            }
            // Pricing type 2 on the stored product overrides the checks above. For example, with a
            // null loaded product and stored type 2, more-info is shown and favourite and
            // buy-again are hidden.
            if (dbProduct.getPricingType() == 2) {
                if (moreInfoItem != null) {
                    moreInfoItem.setVisible(true);
                }
                if (favoriteItem != null) {
                    favoriteItem.setVisible(false);
                }
                if (buyAgainItem != null) {
                    buyAgainItem.setVisible(false);
                }
            }
            // The click listener receives the loaded product, which may be null.
            popupMenu.setOnMenuItemClickListener(new TicketMenuListener(ticketViewHolder, ticket, product));
            popupMenu.show();
        }
    }

    @Override
    public void onLocation(IptLocation iptLocation) {
        GeocodingManager geocodingManager = (GeocodingManager) this.first;
        IptRouteSegment iptRouteSegment = (IptRouteSegment) this.second;
        GeocodingManager.RouteCallback vehicleCallback = (GeocodingManager.RouteCallback) this.third;
        IptRoute iptRoute = (IptRoute) this.item;
        // The start is set on every call. The route callback fires only if the manager's
        // pending-call list is empty at this point; otherwise this call reports nothing.
        iptRouteSegment.setStart(iptLocation);
        if (geocodingManager.pendingCalls.isEmpty()) {
            vehicleCallback.onRouteLoaded(iptRoute);
        }
    }
}
