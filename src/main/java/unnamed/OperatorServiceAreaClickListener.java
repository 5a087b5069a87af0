package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;

/**
 * A row of the mobility operator detail: opens the operator's page on where and how its vehicles may be used.
 */
public final class OperatorServiceAreaClickListener implements View.OnClickListener {
    public final MobilityOperatorDetailFragment fragment;
    public final DbIptMobilityOperator operator;
    public final int kind;

    public OperatorServiceAreaClickListener(MobilityOperatorDetailFragment fragment, DbIptMobilityOperator operator, int kind) {
        this.fragment = fragment;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IntentHelper.openUrl(fragment.getContext(), operator.termsOfUseUrl);
    }
}
