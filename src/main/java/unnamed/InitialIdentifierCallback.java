package unnamed;

import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.models.Identifier;

/**
 * A resolved identifier of the pass purchase. Kind 7 comes back after a new account photo: a valid identifier
 * continues the purchase, an invalid one restarts the screen. Any other kind (the identifier a purchase starts
 * with, or the retry after a failed tariff download) keeps the identifier and sends an invalid one back to the
 * identifier step.
 */
public final class InitialIdentifierCallback implements PassesBuyActivity.IdentifierCallback {
    public final int kind;
    public final PassesBuyActivity activity;

    public InitialIdentifierCallback(int kind, PassesBuyActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onIdentifierResolved(Identifier identifier, boolean valid) {
        if (activity.isFinishing()) {
            return;
        }
        activity.updateIdentifier(identifier);
        if (kind == 7) {
            if (valid) {
                activity.showStep(activity.currentStep);
            } else {
                activity.recreate();
                activity.overridePendingTransition(0, 0);
            }
        } else if (!valid) {
            activity.currentStep = 0;
            activity.showStep(0);
        }
    }
}
