package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;

/**
 * A row of the mobility operator detail: opens the operator's app, or its store page.
 */
public final class OpenAppClickListener implements View.OnClickListener {
    public final MobilityOperatorDetailFragment fragment;
    public final DbIptMobilityOperator operator;
    public final int kind;

    public OpenAppClickListener(int kind, MobilityOperatorDetailFragment fragment, DbIptMobilityOperator operator) {
        this.fragment = fragment;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IptMapUtils.openAppOrPlayStore(fragment.getContext(), null, operator);
    }
}
