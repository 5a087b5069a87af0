/*
 * Lets the user pick one route ordering out of five fixed strings: each of five rows stores its
 * string through setRoutesOrderSelection, which also moves the single checkmark to that row.
 * onCreate restores the stored choice the same way. getFilterType returns null here and
 * isModeEnabled always returns true, and no mode switch is set up.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import android.os.Bundle;

import unnamed.EditableSettingsBinding;
import unnamed.LayoutRes;
import unnamed.StringRes;

public class RoutesOrderFilterActivity extends BaseAdvancedFiltersActivity<EditableSettingsBinding> {

    public static final int DEFAULT_MODE = 0;

    // OVERRIDDEN METHODS
    //********************************

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_routes_order_filter;
    }

    @Override
    public final String getFilterType() {
        return null;
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.advanced_routes_order;
    }

    @Override
    public final boolean isSharedVehicleFilter() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.secondSettingView.setOnLayoutClickListener((view) -> { setRoutesOrderSelection("DEPARTURE_TIME"); });
        binding.firstSettingView.setOnLayoutClickListener((view) -> { setRoutesOrderSelection("ARRIVAL_TIME"); });
        binding.thirdSettingView.setOnLayoutClickListener((view) -> { setRoutesOrderSelection("PRICE"); });
        binding.fifthSettingView.setOnLayoutClickListener((view) -> { setRoutesOrderSelection("TRAVEL_TIME"); });
        binding.fourthSettingView.setOnLayoutClickListener((view) -> { setRoutesOrderSelection("DISTANCE"); });

        // A stored value matching none of the five strings, including null, leaves every checkmark
        // hidden, since each check calls equals on the constant rather than on the argument.
        setRoutesOrderSelection(changedFilters.getRoutesOrder());
    }

    @Override
    public final boolean isModeEnabled() {
        return true;
    }

    /**
     * Stores the value before touching the rows; exactly one checkmark shows when the argument is
     * one of the five strings.
     */
    public final void setRoutesOrderSelection(String moreConvenientAlternativesEnum) {
        changedFilters.setRoutesOrder(moreConvenientAlternativesEnum);
        binding.secondSettingView.setCheckmarkVisible("DEPARTURE_TIME".equals(moreConvenientAlternativesEnum));
        binding.firstSettingView.setCheckmarkVisible("ARRIVAL_TIME".equals(moreConvenientAlternativesEnum));
        binding.thirdSettingView.setCheckmarkVisible("PRICE".equals(moreConvenientAlternativesEnum));
        binding.fifthSettingView.setCheckmarkVisible("TRAVEL_TIME".equals(moreConvenientAlternativesEnum));
        binding.fourthSettingView.setCheckmarkVisible("DISTANCE".equals(moreConvenientAlternativesEnum));
    }


}
