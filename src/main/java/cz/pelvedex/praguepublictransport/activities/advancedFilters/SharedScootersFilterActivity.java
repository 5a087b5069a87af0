/*
 * Edits the shared e-scooter filters held in changedFilters. After the base onCreate reads the
 * filters passed in the intent, it binds the mode switch, an electric-only switch, a
 * maximum-distance editor and the provider list, and each control writes its changes straight back
 * into changedFilters. Distances are stored in meters but shown in km, so values are divided by
 * 1000 when read and multiplied by 1000 when written. The mode switch state also decides, through
 * the base class, whether the map icon is visible.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.LayoutRes;
import unnamed.SharedScootersFilterBinding;
import unnamed.StringResources;

/**
 * Aktivita pro nastavení filtrů sdílených koloběžek.
 */
public class SharedScootersFilterActivity extends BaseAdvancedFiltersActivity<SharedScootersFilterBinding> {

	public static final int DEFAULT_INDEX2 = 0;

	@Override
	public final int getLayoutId() {
		return LayoutRes.activity_shared_scooters_filter;
	}

	@Override
	public final Integer getTitleRes() {
		return StringResources.advanced_scooter_shared_title;
	}

	@Override
	public final String getFilterType() {
		// This value falls into the base back-press check, which blocks leaving while the mode is
		// on and every available provider is switched off. It is also passed to the provider
		// loader.
		return "SHARED_SCOOTER";
	}

	@Override
	public final boolean isSharedVehicleFilter() {
		// Returning true makes the base inflate the menu that holds the map icon.
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Max. vzdálenost v km.
		float minSharedScootersMaxDistance = initialFilters.getMinSharedScootersMaxDistance() / 1000f;
		float maxSharedScootersMaxDistance = initialFilters.getMaxSharedScootersMaxDistance() / 1000f;
		// Stored meters become km here; for example, 2500 becomes 2.5.
		float sharedScootersMaxDistance = changedFilters.getSharedScootersMaxDistance() / 1000f;

		setupModeSwitch(binding.modeContainer, binding.modeSwitch);

		// Pouze elektrické koloběžky.
		bindSwitch(binding.electricSwitch, changedFilters.isSharedScootersOnlyElectric(),
                (b) -> changedFilters.setSharedScootersOnlyElectric(b));

        // Omezení vzdálenosti na povolený rozsah.
        if (sharedScootersMaxDistance < minSharedScootersMaxDistance) {
            // For example, with a minimum of 0.5 km and a stored 0.2 km, the value becomes 0.5 and
            // 500 m is written back.
            sharedScootersMaxDistance = minSharedScootersMaxDistance;
            changedFilters.setSharedScootersMaxDistance(sharedScootersMaxDistance*1000);
        } else if (sharedScootersMaxDistance > maxSharedScootersMaxDistance) {
            sharedScootersMaxDistance = maxSharedScootersMaxDistance;
            changedFilters.setSharedScootersMaxDistance(sharedScootersMaxDistance*1000);
        }

        // The hint shows the allowed bounds in km, so it matches the editor's range.
        binding.distanceHintView.setText(
        		getString(StringResources.advanced_distance_max_hint, minSharedScootersMaxDistance, maxSharedScootersMaxDistance, "km"));
		// The editor works in km, and the callback multiplies by 1000 so changedFilters keeps
		// meters.
		setupDistanceSetting(binding.distanceSetting, AppUtils.formatLocalized("%,.0f - %,.0f", minSharedScootersMaxDistance, maxSharedScootersMaxDistance),
                sharedScootersMaxDistance, minSharedScootersMaxDistance, maxSharedScootersMaxDistance,
                (value) -> changedFilters.setSharedScootersMaxDistance(value*1000));

		// The loader adds and removes ids in this same set and then passes the set to the
		// callback.
		loadProviders(binding.providersContainer, changedFilters.getSharedScootersExcludedProviders(),
                (excludedProviders) -> changedFilters.setSharedScootersExcludedProviders(excludedProviders));
	}

	@Override
	public final boolean isModeEnabled() {
		// The base reads this together with the enabled provider count to show or hide the map
		// icon.
		return binding.modeSwitch.switchView.isChecked();
	}
}
