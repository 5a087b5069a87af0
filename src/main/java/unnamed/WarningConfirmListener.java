package unnamed;

import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.Product;

import org.joda.time.DateTime;

/**
 * The identifier of a pass being renewed: a valid one starts the purchase for it at the validity step, an
 * invalid one goes to the identifier step to pick another. On TicketsRecommendationActivity's alternatives: the
 * product clicked is bought for activation at the recommendation's validTo.
 */
public final class WarningConfirmListener implements PassesBuyActivity.IdentifierCallback, TicketListAdapter.OnTicketActionListener {
    public final PassesBuyActivity activity;
    public final Pass pass;

    public WarningConfirmListener(PassesBuyActivity activity, Pass pass) {
        this.activity = activity;
        this.pass = pass;
    }

    public TicketsRecommendationActivity recommendationActivity;
    public DateTime validTo;

    public WarningConfirmListener(TicketsRecommendationActivity activity, DateTime validTo) {
        this(null, (Pass) null);
        this.recommendationActivity = activity;
        this.validTo = validTo;
    }

    @Override
    public void onAction(Product product, int action) {
        if (action == 1) {
            recommendationActivity.startActivity(TicketsBuyActivity.createActivationIntent(recommendationActivity, product, validTo, recommendationActivity.origin, true));
        }
    }

    @Override
    public void onIdentifierResolved(Identifier identifier, boolean valid) {
        if (activity.isFinishing()) {
            return;
        }
        ServerClock clock = ServerClock.instance;
        if (clock == null) {
            ErrorUtils.reportIllegalState("ServerTime not initialized. Call init(context) first.");
            return;
        }
        activity.passSummary = new BuyPassSummary(identifier, clock.now());
        activity.currentStep = valid ? 1 : 0;
        activity.showStep(activity.currentStep);
    }
}
