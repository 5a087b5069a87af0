package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.models.Product;

/**
 * A product row of TicketListAdapter: kind 1 is the row (action 1, buy), kind 3 the star (the
 * favourite is toggled, then action 0 refreshes the list).
 */
public final class ProductActionClickListener implements View.OnClickListener {
    public final int kind;
    public final TicketListAdapter.ProductViewHolder holder;
    public final Product product;

    public ProductActionClickListener(int kind, TicketListAdapter.ProductViewHolder holder, Product product) {
        this.kind = kind;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            TicketsManager.instance.toggleFavorite(product.getId(), null);
        }
        TicketListAdapter adapter = (TicketListAdapter) holder.getBindingAdapter();
        if (adapter != null && adapter.itemActionListener != null) {
            adapter.itemActionListener.onAction(product, kind == 3 ? 0 : 1);
        }
    }
}
