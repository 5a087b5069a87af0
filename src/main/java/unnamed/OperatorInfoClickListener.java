/*
 * Opens the detail screen of one mobility operator for one transport mode when its info icon in
 * the shared vehicles filter is tapped, by starting MobilityOperatorDetailActivity from the filter
 * fragment.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

/**
 * The info icon of an operator's switch: opens the operator's detail for that mode.
 */
public final class OperatorInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final IptMobilityOperator operator;
    public final SharedVehiclesFilterFragment fragment;
    public final String transportMode;

    public OperatorInfoClickListener(int kind, IptMobilityOperator operator, SharedVehiclesFilterFragment fragment, String transportMode) {
        this.kind = kind;
        this.operator = operator;
        this.fragment = fragment;
        this.transportMode = transportMode;
    }

    @Override
    public final void onClick(View view) {
        // A tap that arrives while the fragment is not visible does nothing, so no activity is
        // started from a hidden or detached filter.
        if (fragment.isVisible()) {
            fragment.startActivity(MobilityOperatorDetailActivity.newIntent(fragment.context, operator, transportMode, null, null));
        }
    }
}
