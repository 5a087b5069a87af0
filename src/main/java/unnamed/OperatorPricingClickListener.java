/*
 * Opens the operator's pricing page through IntentHelper.openUrl when its row in the mobility
 * operator detail is tapped.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;

/**
 * A row of the mobility operator detail: opens the operator's price list.
 */
public final class OperatorPricingClickListener implements View.OnClickListener {
    public final MobilityOperatorDetailFragment fragment;
    public final DbIptMobilityOperator operator;
    public final int kind;

    public OperatorPricingClickListener(MobilityOperatorDetailFragment fragment, DbIptMobilityOperator operator, int kind) {
        this.fragment = fragment;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The context is read from the fragment at click time rather than stored, so it follows
        // the fragment's current attachment.
        IntentHelper.openUrl(fragment.getContext(), operator.pricingUrl);
    }
}
