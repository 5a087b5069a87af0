/*
 * Click handler on the ticket recommendation screen that acts on one product for a chosen date.
 * With buyNow set, it hands the product id and activation parameters to a LoadTicketTask on the
 * shared TicketsManager and executes it; otherwise it opens the ticket buy screen with an
 * activation intent that also carries the screen's origin.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.models.Product;

import org.joda.time.DateTime;

public final class TicketBuyClickListener implements View.OnClickListener {
    public final TicketsRecommendationActivity activity;
    public final boolean buyNow;
    public final Product product;
    public final DateTime date;

    public TicketBuyClickListener(TicketsRecommendationActivity ticketsRecommendationActivity, Product product, DateTime dateTime, boolean z) {
        this.activity = ticketsRecommendationActivity;
        this.buyNow = z;
        this.product = product;
        this.date = dateTime;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = TicketsRecommendationActivity.defaultCode;
        TicketsRecommendationActivity ticketsRecommendationActivity = this.activity;
        boolean z = this.buyNow;
        Product product = this.product;
        DateTime dateTime = this.date;
        // Only the buyNow flag picks the path; both paths reuse the same product and date and pass
        // false as their last flag.
        if (z) {
            TicketsManager instance = TicketsManager.instance;
            int id = product.getId();
            RecommendationActivationParams params = new RecommendationActivationParams(ticketsRecommendationActivity, product, dateTime, false);
            instance.new LoadTicketTask(id, params).execute(new Void[0]);
            return;
        }
        ticketsRecommendationActivity.startActivity(TicketsBuyActivity.createActivationIntent(ticketsRecommendationActivity, product, dateTime, ticketsRecommendationActivity.origin, false));
    }
}
