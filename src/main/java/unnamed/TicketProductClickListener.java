/*
 * Handles a click for one ticket history row by asking TicketsManager to load the row's product by
 * id. The load is given a TicketMenuCallback that holds the row's holder, action icon, product and
 * ticket.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.models.DbProduct;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class TicketProductClickListener implements View.OnClickListener {
    public final TicketsHistoryAdapter.TicketViewHolder holder;
    public final Ticket ticket;
    public final Product product;

    public TicketProductClickListener(TicketsHistoryAdapter.TicketViewHolder holder, Ticket ticket, Product product) {
        this.holder = holder;
        this.ticket = ticket;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        TicketsHistoryAdapter.TicketViewHolder holder = this.holder;
        ImageView imageView = holder.actionIcon;
        TicketsManager ticketsManager = TicketsManager.instance;
        // The adapter is read from the holder at click time, not stored, and cast to
        // TicketsHistoryAdapter to reach its context. A holder bound to another adapter type would
        // fail here.
        TicketsHistoryAdapter adapter = (TicketsHistoryAdapter) holder.getBindingAdapter();
        Context context = adapter.context;
        DbProduct dbProduct = this.product;
        int id = dbProduct.getId();
        TicketMenuCallback callback = new TicketMenuCallback(holder, imageView, dbProduct, this.ticket);
        TicketsManager.loadProduct(context, id, callback);
    }
}
