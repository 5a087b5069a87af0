package unnamed;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.models.Product;

import org.joda.time.DateTime;

/**
 * What an activation from the recommendation screen asked for, read back by
 * TicketsManager.LoadTicketTask once the stored ticket is loaded: the screen, the product, the
 * activation time and whether activation is allowed.
 */
public final class RecommendationActivationParams {
    public TicketsRecommendationActivity activity;
    public Product product;
    public DateTime activationTime;
    public boolean allowActivation;

    public RecommendationActivationParams(TicketsRecommendationActivity activity, Product product, DateTime activationTime, boolean allowActivation) {
        this.activity = activity;
        this.product = product;
        this.activationTime = activationTime;
        this.allowActivation = allowActivation;
    }
}
