package unnamed;

import cz.pelvedex.praguepublictransport.models.Product;

/** The host of the ticket offer lists: buys a picked product, and refreshes the lists after an item's other action. */
public interface TicketOfferActionListener {
    void onBuyProduct(Product product);

    void onSecondaryAction();
}
