/*
 * Keeps a row of zone switches for a coupon in a consistent selection. Each toggled zone is
 * recorded in the owning fragment's list. Then, once per user action, neighbouring switches are
 * checked or unchecked so the chosen zones form an unbroken run. The fragment's pending flag is
 * the shared guard: setChecked calls made here fire this same listener for other switches, and
 * those calls update the list and summary and then return early. Which rule set applies depends on
 * whether the tariff's new-coupon start time reaches a fixed cutoff. The newer set adds a case for
 * the code "63", a reset at seven or more checked zones, automatic selection and a capping notice.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.CouponZone;

import java.util.List;

public final class CouponZoneCheckListener
implements CompoundButton.OnCheckedChangeListener {
    /**
     * The fragment owns all the shared state read and written here: zones, summary, pending,
     * zoneSwitches, checkedCount and the zero, one and Prague switches.
     */
    public final ZoneSelectionFragment owner;
    public final CouponZone zone;
    public final CouponTariff tariff;
    public final SwitchCompat switchView;
    /**
     * Position of this switch within the fragment's zoneSwitches array; the range loops below
     * start from it.
     */
    public final int zoneIndex;

    public CouponZoneCheckListener(ZoneSelectionFragment owner, CouponZone zone, CouponTariff tariff, SwitchCompat switchView, int zoneIndex) {
        this.owner = owner;
        this.zone = zone;
        this.tariff = tariff;
        this.switchView = switchView;
        this.zoneIndex = zoneIndex;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ZoneSelectionFragment zoneSelectionFragment = this.owner;
        List<CouponZone> list = zoneSelectionFragment.zones;
        CouponZone couponZone = this.zone;
        // This step runs for every toggle, including those caused by the cascade below, so the
        // list follows each switch even while pending is set. List.remove drops only the first
        // equal element.
        if (isChecked) {
            list.add(couponZone);
        } else {
            list.remove(couponZone);
        }
        zoneSelectionFragment.summary.setSelectedZones(zoneSelectionFragment.zones);
        // Re-entrancy guard: a nested call made by setChecked below stops here, so only the user's
        // own toggle applies the run rules.
        if (zoneSelectionFragment.pending) return;
        zoneSelectionFragment.pending = true;
        CouponTariff couponTariff = this.tariff;
        // Milliseconds since the epoch. A start time exactly equal to the cutoff selects the newer
        // rules.
        long validFrom = couponTariff.getNewCouponValidFrom().getTime();
        // Stays -1 only when the scan finds no checked switch.
        int firstChecked = -1;
        SwitchCompat switchCompat = this.switchView;
        int index = this.zoneIndex;
        // tariffs valid from 1 April 2023 00:00 CEST onwards
        if (1680300000000L <= validFrom) {
            String cp = couponTariff.getCp();
            for (int i = 0; i < zoneSelectionFragment.zoneSwitches.length; i++) {
                if (zoneSelectionFragment.zoneSwitches[i].isChecked()) {
                    firstChecked = i;
                    break;
                }
            }
            // Read after this switch has already changed state but before any cascade, so the
            // loops work from the selection as the user left it.
            int lastChecked = zoneSelectionFragment.lastCheckedIndex();
            // Each break out of this block skips the remaining rules but still reaches
            // showCappingInfo below.
            handled: {
                if (switchCompat.equals(zoneSelectionFragment.zeroSwitch)) {
                    // Only for the code "63" does the zero switch act alone. Checking it goes
                    // straight to onZoneToggled, and unchecking it while pragueSwitch is on clears
                    // both switches.
                    if ("63".equals(cp)) {
                        if (switchCompat.isChecked()) {
                            zoneSelectionFragment.onZoneToggled(switchCompat, cp);
                            zoneSelectionFragment.pending = false;
                            break handled;
                        }
                        CompoundButton pragueSwitch = zoneSelectionFragment.pragueSwitch;
                        if (pragueSwitch != null && pragueSwitch.isChecked() && !switchCompat.isChecked()) {
                            zoneSelectionFragment.pragueSwitch.setChecked(false);
                            zoneSelectionFragment.zeroSwitch.setChecked(false);
                            zoneSelectionFragment.updateContinueButton();
                            break handled;
                        }
                    }
                    CompoundButton pragueSwitch = zoneSelectionFragment.pragueSwitch;
                    // If a checked zone lies beyond the zero switch, toggling the zero switch
                    // either way while pragueSwitch is on clears both. If instead oneSwitch is on,
                    // only the continue button is refreshed and no neighbour changes.
                    if (lastChecked > index) {
                        if (pragueSwitch != null && pragueSwitch.isChecked()) {
                            zoneSelectionFragment.pragueSwitch.setChecked(false);
                            zoneSelectionFragment.zeroSwitch.setChecked(false);
                            zoneSelectionFragment.updateContinueButton();
                            break handled;
                        }
                        CompoundButton oneSwitch = zoneSelectionFragment.oneSwitch;
                        if (oneSwitch != null && oneSwitch.isChecked()) {
                            zoneSelectionFragment.updateContinueButton();
                            break handled;
                        }
                    } else if (pragueSwitch != null && pragueSwitch.isChecked() && !switchCompat.isChecked()) {
                        zoneSelectionFragment.pragueSwitch.setChecked(false);
                        zoneSelectionFragment.zeroSwitch.setChecked(false);
                        zoneSelectionFragment.updateContinueButton();
                        break handled;
                    }
                }
                CompoundButton zeroSwitch;
                CompoundButton pragueSwitch;
                // Unchecking oneSwitch while a later zone is checked, zeroSwitch is on and
                // pragueSwitch is off also clears zeroSwitch, with no fill or cut.
                if (index < lastChecked && switchCompat.equals(zoneSelectionFragment.oneSwitch) && !switchCompat.isChecked()
                        && (zeroSwitch = zoneSelectionFragment.zeroSwitch) != null && zeroSwitch.isChecked()
                        && (pragueSwitch = zoneSelectionFragment.pragueSwitch) != null && !pragueSwitch.isChecked()) {
                    zoneSelectionFragment.oneSwitch.setChecked(false);
                    zoneSelectionFragment.zeroSwitch.setChecked(false);
                    zoneSelectionFragment.updateContinueButton();
                } else {
                    // Checking fills the gap to keep the run unbroken. With switch 5 checked,
                    // checking switch 2 sets 2, 3 and 4. With switch 3 the first checked, checking
                    // switch 6 makes lastChecked 6, so the second loop sets 3, 4 and 5.
                    if (switchCompat.isChecked()) {
                        if (index < lastChecked) {
                            for (; index < lastChecked; index++) {
                                zoneSelectionFragment.zoneSwitches[index].setChecked(true);
                            }
                        } else {
                            for (; firstChecked < index; firstChecked++) {
                                zoneSelectionFragment.zoneSwitches[firstChecked].setChecked(true);
                            }
                        }
                    } else if (!switchCompat.equals(zoneSelectionFragment.pragueSwitch)) {
                        // At seven or more checked zones, unchecking any zone other than
                        // pragueSwitch clears every switch except pragueSwitch and zeroSwitch.
                        if (zoneSelectionFragment.countCheckedZones() >= 7) {
                            for (SwitchCompat zoneSwitch : zoneSelectionFragment.zoneSwitches) {
                                if (!zoneSwitch.equals(zoneSelectionFragment.pragueSwitch) && !zoneSwitch.equals(zoneSelectionFragment.zeroSwitch)) {
                                    zoneSwitch.setChecked(false);
                                }
                            }
                        } else if (index > firstChecked && index < lastChecked) {
                            for (; index <= lastChecked; index++) {
                                zoneSelectionFragment.zoneSwitches[index].setChecked(false);
                            }
                        }
                    }
                    // Called after the cascade has finished, so it sees the final switch states.
                    zoneSelectionFragment.checkedCount = zoneSelectionFragment.autoSelectZones();
                    zoneSelectionFragment.onZoneToggled(switchCompat, cp);
                }
            }
            // Runs for every outcome under the newer rules, including those that broke out of the
            // block early.
            zoneSelectionFragment.showCappingInfo();
        } else {
            // Older tariffs use the same scan, fill and cut rules, but without the "63" case, the
            // seven-zone reset or automatic selection. They report through onZeroZoneToggled
            // instead.
            for (int i = 0; i < zoneSelectionFragment.zoneSwitches.length; i++) {
                if (zoneSelectionFragment.zoneSwitches[i].isChecked()) {
                    firstChecked = i;
                    break;
                }
            }
            int lastChecked = zoneSelectionFragment.lastCheckedIndex();
            handled: {
                if (switchCompat.equals(zoneSelectionFragment.zeroSwitch)) {
                    CompoundButton pragueSwitch = zoneSelectionFragment.pragueSwitch;
                    if (lastChecked > index) {
                        if (pragueSwitch != null && pragueSwitch.isChecked()) {
                            zoneSelectionFragment.pragueSwitch.setChecked(false);
                            zoneSelectionFragment.zeroSwitch.setChecked(false);
                            zoneSelectionFragment.updateContinueButton();
                            break handled;
                        }
                    } else if (pragueSwitch != null && pragueSwitch.isChecked() && !switchCompat.isChecked()) {
                        zoneSelectionFragment.pragueSwitch.setChecked(false);
                        zoneSelectionFragment.zeroSwitch.setChecked(false);
                        zoneSelectionFragment.updateContinueButton();
                        break handled;
                    }
                }
                CompoundButton zeroSwitch;
                CompoundButton pragueSwitch;
                if (index < lastChecked && switchCompat.equals(zoneSelectionFragment.oneSwitch) && !switchCompat.isChecked()
                        && (zeroSwitch = zoneSelectionFragment.zeroSwitch) != null && zeroSwitch.isChecked()
                        && (pragueSwitch = zoneSelectionFragment.pragueSwitch) != null && !pragueSwitch.isChecked()) {
                    zoneSelectionFragment.oneSwitch.setChecked(false);
                    zoneSelectionFragment.zeroSwitch.setChecked(false);
                    zoneSelectionFragment.updateContinueButton();
                } else if (!switchCompat.isChecked() && index > firstChecked && index < lastChecked) {
                    for (; index <= lastChecked; index++) {
                        zoneSelectionFragment.zoneSwitches[index].setChecked(false);
                    }
                    zoneSelectionFragment.onZeroZoneToggled(switchCompat);
                } else {
                    if (switchCompat.isChecked()) {
                        if (index < lastChecked) {
                            for (; index < lastChecked; index++) {
                                zoneSelectionFragment.zoneSwitches[index].setChecked(true);
                            }
                        } else {
                            for (; firstChecked < index; firstChecked++) {
                                zoneSelectionFragment.zoneSwitches[firstChecked].setChecked(true);
                            }
                        }
                    }
                    zoneSelectionFragment.onZeroZoneToggled(switchCompat);
                }
            }
        }
        // Cleared on every path that got past the guard, so the next user toggle runs the full
        // rules again.
        zoneSelectionFragment.pending = false;
    }
}
