package unnamed;

import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.Pass;

/**
 * The identifier of a pass being renewed: a valid one starts the purchase for it at the validity step, an
 * invalid one goes to the identifier step to pick another.
 */
public final class WarningConfirmListener implements PassesBuyActivity.IdentifierCallback {
    public final PassesBuyActivity activity;
    public final Pass pass;

    public WarningConfirmListener(PassesBuyActivity activity, Pass pass) {
        this.activity = activity;
        this.pass = pass;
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
