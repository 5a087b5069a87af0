/*
 * Handles the popup menu of one ticket row in the purchase history. Each menu item maps to a
 * numeric action code, and that code is carried out through the adapter's click listener and the
 * history activity that owns it. Buy again opens the purchase screen, favourite toggles the
 * product in the shared tickets manager, invoice and confirmation of use request a document by
 * ticket id, and more information shows a dialog built from the ticket's fields.
 */
package unnamed;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsHistoryActivity;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class TicketMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TicketsHistoryAdapter.TicketViewHolder holder;
    public final Ticket ticket;
    public final Product product;

    public TicketMenuListener(TicketsHistoryAdapter.TicketViewHolder holder,
                              Ticket ticket,
                              Product product) {
        this.holder = holder;
        this.ticket = ticket;
        this.product = product;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Action codes are 2 for buy again, 3 favourite, 4 invoice, 8 more information, 10
        // confirmation of use, and -1 for an item this listener does not handle.
        int action;

        if (item.getItemId() == ViewIds.ticket_buy_again) {
            // The product captured with this row is stored on the ticket first, so for a buy-again
            // the ticketProduct read below is this product.
            ticket.setProduct(product);
            action = 2;
        } else if (item.getItemId() == ViewIds.ticket_favourite)
            action = 3;
        else if (item.getItemId() == ViewIds.ticket_invoice)
            action = 4;
        else if (item.getItemId() == ViewIds.ticket_more_information)
            action = 8;
        else if (item.getItemId() == ViewIds.ticket_confirmation_of_use)
            action = 10;
        else
            action = -1;

        if (action != -1) {
            // The holder's binding adapter is cast to the history adapter. If it has no click
            // listener, nothing happens, yet a recognised item is still reported as handled.
            TicketsHistoryAdapter adapter = (TicketsHistoryAdapter) holder.getBindingAdapter();
            ProfilePhotoCropCallback clickListener =
                    adapter.itemClickListener;

            if (clickListener != null) {
                adapter.items.indexOf(ticket);
                TicketsHistoryActivity activity = (TicketsHistoryActivity) clickListener.owner;
                Product ticketProduct = ticket.getProduct();

                if (action == 2) {
                    // The ticket's zones are copied onto the product only when the product
                    // requires zone activation and the ticket has zones, so the purchase screen
                    // starts with them chosen.
                    if (ticketProduct.isZoneActivationRequired() && !TextUtils.isEmpty(ticket.getValidZones()))
                        ticketProduct.setChosenZones(ticket.getValidZones());
                    activity.startActivity(TicketsBuyActivity.createBuyAgainIntent(activity.activity, ticketProduct));
                } else if (action == 3) {
                    TicketsManager.instance.toggleFavorite(ticketProduct.getId(), "tickets_history");
                    // isFavorite is read after the toggle, so the toast shows the new state: a
                    // product that was not a favourite shows the added message.
                    Toast.makeText(activity.activity,
                            TicketsManager.instance.isFavorite(ticketProduct.getId())
                                    ? StringIds.tickets_added_to_favorite
                                    : StringIds.tickets_removed_from_favorite,
                            Toast.LENGTH_SHORT).show();
                } else if (action == 4) {
                    activity.requestInvoice(ticket.getTid(), "ticket_invoice");
                } else if (action == 8) {
                    String ticketId = TicketUtils.formatGroupedNumber(ticket.getTid());
                    // The text starts with the grouped ticket id. It then gains one
                    // newline-separated line for each optional field that is present: zones, pass
                    // type, validity length, valid from and valid until.
                    String info = "" + activity.getString(StringIds.tickets_history_id, ticketId);

                    if (ticket.getValidZones() != null && !ticket.getValidZones().isEmpty()) {
                        // Each comma in the formatted zone list is followed by a space in the
                        // dialog.
                        String zones = TicketUtils.formatZonesForDisplay(ticket.getValidZones()).replace(",", ", ");
                        info = new StringBuilder(info).append("\n")
                                .append(activity.getString(StringIds.tickets_history_zones, zones)).toString();
                    }
                    if (ticketProduct.getType() != null) {
                        String typeName = StringUtils.capitalize(
                                activity.getString(TicketUtils.getPassTypeName(ticketProduct.getType())));
                        info = new StringBuilder(info).append("\n")
                                .append(activity.getString(StringIds.tickets_history_type, typeName)).toString();
                    }
                    // The validity line appears only for duration type 1. Its number and its unit
                    // text are both derived from the same minutes value.
                    if (ticketProduct.getDurationType() == 1) {
                        float minutes = TicketUtils.getProductDurationMinutes(ticketProduct);
                        String duration = TicketUtils.formatDurationValue(minutes, ticketProduct.getDurationType()) + " " + TicketUtils.formatDurationText(activity.activity, ticketProduct.getDurationType(), minutes);
                        info = new StringBuilder(info).append("\n")
                                .append(activity.getString(StringIds.tickets_history_validity, duration)).toString();
                    }

                    // The date pattern is fetched once and used for both validity dates.
                    String datePattern = activity.getString(StringIds.date_pattern_full_short);
                    if (ticket.getValidSince() != null) {
                        String validFrom = PragueDateUtilsKt.formatDate(ticket.getValidSince(), datePattern, "?");
                        info = new StringBuilder(info).append("\n")
                                .append(activity.getString(StringIds.tickets_history_valid_from, validFrom))
                                .toString();
                    }
                    if (ticket.getValidUntil() != null) {
                        String validUntil = PragueDateUtilsKt.formatDate(ticket.getValidUntil(), datePattern, "?");
                        info = new StringBuilder(info).append("\n")
                                .append(activity.getString(StringIds.tickets_history_valid_until, validUntil))
                                .toString();
                    }

                    activity.showAlertDialog(
                            activity.getString(StringIds.tickets_history_zones_dialog_title), info, -1);
                } else if (action == 10) {
                    activity.requestInvoice(ticket.getTid(), "ticket_confirmation_of_use");
                }
            }
        }

        // PopupMenu is told the click was consumed for every recognised item, while unknown items
        // return false.
        return action != -1;
    }
}
