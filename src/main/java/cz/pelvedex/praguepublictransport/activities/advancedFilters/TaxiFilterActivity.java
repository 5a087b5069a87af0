/*
 * Edits taxi filters, which consist only of the mode switch and a list of taxi providers. Any
 * provider the user switches off is recorded in changedFilters' excluded set for taxis.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.LayoutRes;
import unnamed.StringResources;
import unnamed.SwitchBinding;

/**
 * Aktivita pro nastavení filtrů pro taxi.
 */
public class TaxiFilterActivity extends BaseAdvancedFiltersActivity<SwitchBinding> {

	public static final int DEFAULT_INDEX3 = 0;

	@Override
	public final int getLayoutId() {
		return LayoutRes.activity_taxi_filter;
	}

	@Override
	public final Integer getTitleRes() {
		return StringResources.advanced_taxi;
	}

	@Override
	public final String getFilterType() {
		// This value falls into the base back-press check, which needs at least one enabled
		// provider while the mode is on.
		return "TAXI";
	}

	@Override
	public final boolean isSharedVehicleFilter() {
		// With false no options menu is inflated, so no map icon is shown for taxis.
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupModeSwitch(binding.leftContainer, binding.switchView);
		loadProviders(binding.rightContainer, changedFilters.getTaxiExcludedProviders(),
                (excludedProviders) -> changedFilters.setTaxiExcludedProviders(excludedProviders));
	}

	@Override
	public final boolean isModeEnabled() {
		// This reads the switch state directly, not whether changedFilters' transport modes contain "TAXI".
		return binding.switchView.switchView.isChecked();
	}
}
