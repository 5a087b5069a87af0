package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class TicketProductClickListener2 implements View.OnClickListener {
    public final TicketsListAdapter.TicketItemHolder holder;
    public final Ticket ticket;
    public final Product product;

    public TicketProductClickListener2(TicketsListAdapter.TicketItemHolder holder, Ticket ticket, Product product) {
        this.holder = holder;
        this.ticket = ticket;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        TicketsListAdapter.TicketItemHolder holder = this.holder;
        ImageView optionsButton = holder.optionsButton;
        Context context = holder.adapter.context;
        Product product = this.product;
        int productId = product.getId();
        TicketMenuCallback callback = new TicketMenuCallback(holder, optionsButton, product, ticket);
        // The click only starts loading the favourite state for productId. The callback gets the
        // holder, the options button, the product and the ticket so it can act once that state
        // arrives.
        FavoritesManager.loadFavoriteState(context, productId, callback);
    }
}
