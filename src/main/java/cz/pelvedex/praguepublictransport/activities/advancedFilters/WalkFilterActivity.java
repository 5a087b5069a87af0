/*
 * Edits walking filters in meters, with no unit conversion. It sets up a three-way speed choice
 * and a maximum-distance editor. A stored distance outside the range from initialFilters is
 * clamped and written back before it is shown, and edits are stored in changedFilters.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.LayoutRes;
import unnamed.ActivityWalkFilterBinding;
import unnamed.StringResources;

/**
 * Aktivita pro nastavení filtru pro chůzi.
 */
public class WalkFilterActivity extends BaseAdvancedFiltersActivity<ActivityWalkFilterBinding> {

	public static final int DEFAULT_INDEX5 = 0;

	@Override
	public final int getLayoutId() {
		return LayoutRes.activity_walk_filter;
	}

	@Override
	public final Integer getTitleRes() {
		return StringResources.advanced_walk;
	}

	@Override
	public final String getFilterType() {
		// Under this type, the base speed methods read and write the walk speed fields, and the
		// back-press check does not apply.
		return "WALK";
	}

	@Override
	public final boolean isSharedVehicleFilter() {
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Max. vzdálenost.
		float minWalkMaxDistanceMeters = initialFilters.getMinWalkMaxDistanceMeters();
		float maxWalkMaxDistanceMeters = initialFilters.getMaxWalkMaxDistanceMeters();
		// Walking distances stay in meters, so none of the three values is divided.
		float walkMaxDistanceMeters = changedFilters.getWalkMaxDistanceMeters();

		// Volba rychlosti.
		setupSpeedSettings(binding.addressSetting, binding.emailSetting, binding.phoneSetting);

        // An out-of-range stored distance is clamped to the allowed range and written back to changedFilters
        // before the editor shows it.
        if (walkMaxDistanceMeters < minWalkMaxDistanceMeters) {
            // For example, with a minimum of 100 and a stored 50, the value becomes 100 and 100 is
            // saved.
            walkMaxDistanceMeters = minWalkMaxDistanceMeters;
            changedFilters.setWalkMaxDistanceMeters(walkMaxDistanceMeters);
        } else if (walkMaxDistanceMeters > maxWalkMaxDistanceMeters) {
            walkMaxDistanceMeters = maxWalkMaxDistanceMeters;
            changedFilters.setWalkMaxDistanceMeters(walkMaxDistanceMeters);
        }

		// The hint shows the allowed bounds with the unit "m".
		binding.headerText.setText(getString(StringResources.advanced_distance_max_hint,
				minWalkMaxDistanceMeters, maxWalkMaxDistanceMeters, "m"));
		// Values from the editor are already in meters and are stored unchanged.
		setupDistanceSetting(binding.nameSetting, AppUtils.formatLocalized("%,.0f - %,.0f",
				minWalkMaxDistanceMeters, maxWalkMaxDistanceMeters),
				walkMaxDistanceMeters, minWalkMaxDistanceMeters, maxWalkMaxDistanceMeters,
                (value) -> changedFilters.setWalkMaxDistanceMeters(value));
	}

	@Override
	public final boolean isModeEnabled() {
		// There is no mode switch for walking, so the mode always counts as enabled.
		return true;
	}
}
