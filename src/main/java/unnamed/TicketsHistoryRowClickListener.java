/*
 * Handles a tap on a ticket history row by loading the row's product by id through TicketsManager.
 * The result goes to a TicketMenuCallback built from the row's holder, action icon, product and
 * ticket.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class TicketsHistoryRowClickListener implements View.OnClickListener {
    public final TicketsHistoryAdapter.TicketViewHolder holder;
    public final Ticket ticket;
    public final Product product;

    public TicketsHistoryRowClickListener(TicketsHistoryAdapter.TicketViewHolder holder, Ticket ticket, Product product) {
        this.holder = holder;
        this.ticket = ticket;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        TicketsHistoryAdapter.TicketViewHolder holder = this.holder;
        ImageView optionsButton = holder.actionIcon;
        // The context comes from the adapter currently bound to this holder, so the click must
        // happen while the holder is attached to a TicketsHistoryAdapter.
        Context context = ((TicketsHistoryAdapter) holder.getBindingAdapter()).context;
        Product product = this.product;
        int productId = product.getId();
        TicketMenuCallback callback = new TicketMenuCallback(holder, optionsButton, product, ticket);
        TicketsManager.loadProduct(context, productId, callback);
    }
}
