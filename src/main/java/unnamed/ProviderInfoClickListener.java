package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

/**
 * The info icon beside a provider's switch on an advanced filter screen: opens the operator's
 * detail for the screen's transport mode, with the screen's filters.
 */
public final class ProviderInfoClickListener implements View.OnClickListener {
    public final BaseAdvancedFiltersActivity<?> activity;
    public final IptMobilityOperator operator;
    public final String transportMode;
    public final int kind;

    public ProviderInfoClickListener(BaseAdvancedFiltersActivity<?> activity, IptMobilityOperator operator, String transportMode, int kind) {
        this.activity = activity;
        this.operator = operator;
        this.transportMode = transportMode;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(MobilityOperatorDetailActivity.newIntent(activity, operator, transportMode, activity.af, activity.changedFilters));
    }
}
