package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalApps;

/**
 * Opens a mobility operator's app, or its store page: the operator detail's row (kind 2), the
 * segment detail's button for a shared vehicle's operator (kind 0) or for a given app (kind 1).
 */
public final class OpenAppClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final DbIptMobilityOperator operator;
    public final IptRentalApps rentalApps;
    public final int kind;

    public OpenAppClickListener(int kind, MobilityOperatorDetailFragment fragment, DbIptMobilityOperator operator) {
        this(kind, operator, fragment, null);
    }

    public OpenAppClickListener(int kind, Fragment fragment, IptRentalApps rentalApps) {
        this(kind, null, fragment, rentalApps);
    }

    public OpenAppClickListener(int kind, DbIptMobilityOperator operator, Fragment fragment, IptRentalApps rentalApps) {
        this.fragment = fragment;
        this.operator = operator;
        this.rentalApps = rentalApps;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IptMapUtils.openAppOrPlayStore(fragment.getContext(), rentalApps, operator);
    }
}
