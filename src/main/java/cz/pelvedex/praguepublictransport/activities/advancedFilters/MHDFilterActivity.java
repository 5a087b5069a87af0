/*
 * Edits the public-transport filter: a mode switch, a barrier-less-only switch, a low-floor-only
 * switch and seven switches that each add or remove one integer code in
 * changedFilters.getMeansOfTransport(). onCreate runs the base setup first, then binds each switch
 * to a starting value read from changedFilters and to a callback that writes each toggle back. The
 * barrier-less switch (switchNotifications) also drives updateSwitchesEnabled, which locks the
 * low-floor row while barrier-less is on. isModeEnabled reads switchSms, which is made visible
 * here before it is set up as the mode switch.
 */
package cz.pelvedex.praguepublictransport.activities.advancedFilters;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.View;

import unnamed.ColorResources;
import unnamed.LayoutRes;
import unnamed.RopidSwitchBinding;
import unnamed.StringRes;

public class MHDFilterActivity extends BaseAdvancedFiltersActivity<RopidSwitchBinding> {

    public static final int DEFAULT_MODE = 0;

    // OVERRIDDEN METHODS
    //********************************

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_mhd_filter;
    }

    @Override
    public final String getFilterType() {
        return "PT";
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.advanced_mhd;
    }

    @Override
    public final boolean isSharedVehicleFilter() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.switchSms.setVisibility(View.VISIBLE);
        setupModeSwitch(binding.switchList, binding.switchSms);
        // Besides storing the flag, each toggle locks the low-floor row at once when turned on and
        // unlocks it when turned off.
        bindSwitch(binding.switchNotifications, changedFilters.isOnlyBarrierLess(), isChecked -> {
            changedFilters.setOnlyBarrierLess(isChecked);
            updateSwitchesEnabled(isChecked);
        });

        bindSwitch(binding.switchAutoRenew, changedFilters.isOnlyLowFloor(), isChecked -> changedFilters.setOnlyLowFloor(isChecked));

        // other modes
        bindSwitch(binding.switchEmail, changedFilters.getMeansOfTransport().contains(5), isChecked -> setMeansOfTransportEnabled(5, isChecked));
        // Like switchEmail above, each switch starts checked only when its code is already in the
        // collection, and each of the codes 5, 3, 2, 4, 1, 9 and 6 belongs to exactly one switch.
        bindSwitch(binding.switchBiometric, changedFilters.getMeansOfTransport().contains(3), isChecked -> setMeansOfTransportEnabled(3, isChecked));
        bindSwitch(binding.switchSounds, changedFilters.getMeansOfTransport().contains(2), isChecked -> setMeansOfTransportEnabled(2, isChecked));
        bindSwitch(binding.switchDarkMode, changedFilters.getMeansOfTransport().contains(4), isChecked -> setMeansOfTransportEnabled(4, isChecked));
        bindSwitch(binding.switchPush, changedFilters.getMeansOfTransport().contains(1), isChecked -> setMeansOfTransportEnabled(1, isChecked));
        bindSwitch(binding.switchVibration, changedFilters.getMeansOfTransport().contains(9), isChecked -> setMeansOfTransportEnabled(9, isChecked));
        bindSwitch(binding.switchHistory, changedFilters.getMeansOfTransport().contains(6), isChecked -> setMeansOfTransportEnabled(6, isChecked));
        // Runs after all bindings so the low-floor row's look matches the stored barrier-less
        // value when the screen opens, not only after a toggle.
        updateSwitchesEnabled(binding.switchNotifications.switchView.isChecked());
    }

    @Override
    public final boolean isModeEnabled() {
        return binding.switchSms.switchView.isChecked();
    }

    /**
     * Changes only the low-floor row's clickability, enabled state and title colour; the low-floor
     * value in changedFilters is not cleared here, so a choice made before the lock is kept.
     */
    public final void updateSwitchesEnabled(boolean all) {

        if (all) { // barrier-less only is on -> low floor switch is locked (disabled)
            binding.switchAutoRenew.setLayoutClickable(false);
            binding.switchAutoRenew.setSwitchEnabled(false);
            binding.switchAutoRenew.setTitleTextColor(ContextCompat.getColor(this, ColorResources.grey_light));
        } else { // barrier-less only is off -> low floor switch can be changed (enabled)
            binding.switchAutoRenew.setLayoutClickable(true);
            binding.switchAutoRenew.setSwitchEnabled(true);
            binding.switchAutoRenew.setTitleTextColor(ContextCompat.getColor(this, ColorResources.grey_5_dark));
        }
    }

    /**
     * Checked adds the code and unchecked removes it; nothing else is called to store the change.
     */
    public final void setMeansOfTransportEnabled(int meansOfTransport, boolean enabled) {
        if (enabled) {
            changedFilters.getMeansOfTransport().add(meansOfTransport);
        } else {
            changedFilters.getMeansOfTransport().remove(meansOfTransport);
        }
    }

}
