/*
 * Handles a switch toggle on the zones selection screen. It records the zone in the activity's
 * selected set, then keeps zones 0 and B consistent with the pass and zone 1 switches. The
 * setChecked calls made here can fire listeners on the other switches. While the activity's dirty
 * flag is true, those nested calls only update the set and change no switches.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.ZonesSelectionActivity;

import java.util.HashSet;

public final class ZonesSelectionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ZonesSelectionActivity activity;
    public final String zone;
    public final SwitchCompat switchView;

    public ZonesSelectionSwitchListener(ZonesSelectionActivity activity, String zone, SwitchCompat switchView) {
        this.activity = activity;
        this.zone = zone;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ZonesSelectionActivity activity = this.activity;
        HashSet<String> selectedZones = activity.selectedZones;
        if (isChecked) {
            selectedZones.add(this.zone);
        } else {
            selectedZones.remove(this.zone);
        }
        // Nested calls return here, after the set is updated but before any switch changes.
        if (activity.dirty) {
            return;
        }
        activity.dirty = true;
        updateSwitches:
        if (activity.zone0Switch != null && activity.zoneBSwitch != null) {
            SwitchCompat passSwitch = activity.passSwitch;
            SwitchCompat changedSwitch = this.switchView;
            // Turning the pass switch on forces zones 0 and B on. Turning it off clears both
            // unless zone 1 is still checked, in which case nothing below matches and both are
            // left as they are.
            if (changedSwitch.equals(passSwitch)) {
                if (changedSwitch.isChecked()) {
                    activity.zone0Switch.setChecked(true);
                    activity.zoneBSwitch.setChecked(true);
                    break updateSwitches;
                }
                if (!activity.zone1Switch.isChecked()) {
                    activity.zone0Switch.setChecked(false);
                    activity.zoneBSwitch.setChecked(false);
                    break updateSwitches;
                }
            }
            SwitchCompat passSwitch2;
            // Turning zone 1 off while the pass is also off clears zones 0 and B.
            if (changedSwitch.equals(activity.zone1Switch) && !changedSwitch.isChecked() && (passSwitch2 = activity.passSwitch) != null && !passSwitch2.isChecked()) {
                activity.zone0Switch.setChecked(false);
                activity.zoneBSwitch.setChecked(false);
            } else if (changedSwitch.equals(activity.zone0Switch) || changedSwitch.equals(activity.zoneBSwitch)) {
                boolean checked = changedSwitch.isChecked();
                SwitchCompat passSwitch3 = activity.passSwitch;
                if (checked) {
                    SwitchCompat zone1Switch;
                    if (passSwitch3 != null && !passSwitch3.isChecked() && (zone1Switch = activity.zone1Switch) != null && !zone1Switch.isChecked()) {
                        Toast.makeText(activity.self, activity.getString(StringRes.zones_selection_0B_error), Toast.LENGTH_SHORT).show();
                        activity.zone0Switch.setChecked(false);
                        activity.zoneBSwitch.setChecked(false);
                    } else {
                        activity.zone0Switch.setChecked(true);
                        activity.zoneBSwitch.setChecked(true);
                    }
                } else if (passSwitch3 != null && passSwitch3.isChecked()) {
                    activity.passSwitch.setChecked(false);
                    activity.zone0Switch.setChecked(false);
                    activity.zoneBSwitch.setChecked(false);
                } else {
                    activity.zone0Switch.setChecked(false);
                    activity.zoneBSwitch.setChecked(false);
                }
            }
        }
        // Cleared only after all cascaded changes, so the next user toggle runs the full logic
        // again.
        activity.dirty = false;
    }
}
