/*
 * Opens the mobility operators map for a single operator when its row is clicked. The fragment,
 * the operator and both filter sets are captured at construction. onClick packs them into an
 * Intent and starts the activity from the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import cz.pelvedex.praguepublictransport.activities.MobilityOperatorsMapActivity;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.AdvancedFilters;

/**
 * The vehicles row of the mobility operator detail (shared modes): shows the operator's vehicles
 * on the map, under the filters the detail was opened with.
 */
public final class VehicleFilterClickListener implements View.OnClickListener {
    public final MobilityOperatorDetailFragment fragment;
    public final DbIptMobilityOperator operator;
    public final AdvancedFilters originalFilters;
    public final AdvancedFilters changedFilters;

    public VehicleFilterClickListener(MobilityOperatorDetailFragment fragment, DbIptMobilityOperator operator,
                                      AdvancedFilters originalFilters, AdvancedFilters changedFilters) {
        this.fragment = fragment;
        this.operator = operator;
        this.originalFilters = originalFilters;
        this.changedFilters = changedFilters;
    }

    @Override
    public void onClick(View view) {
        // A one-element list holding only this operator's id; the extra is an ArrayList even for a
        // single provider.
        ArrayList<String> providerIds = new ArrayList<>();
        providerIds.add(operator.id);
        // The operator's name becomes the title extra. The original and the changed filters travel
        // as separate extras, so the receiving screen gets both sets rather than one merged
        // result.
        fragment.startActivity(new Intent(fragment.getContext(), MobilityOperatorsMapActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TITLE", operator.name)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PROVIDERS_IDS", providerIds)
                .putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS", originalFilters)
                .putExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS", changedFilters));
    }
}
