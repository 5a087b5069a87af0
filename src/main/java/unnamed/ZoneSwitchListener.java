/*
 * Reacts to one zone switch on the zone activation screen. It keeps the activity's chosen zone set
 * in step with the switch and then keeps the checked switches in one unbroken run by checking or
 * unchecking their neighbours. The activity's activationPending flag is raised around each batch
 * of setChecked calls, so the listeners those calls fire only update the chosen set and skip the
 * run logic. The mZoneSwitches array is taken to be in position order, and index gives this
 * switch's place in it.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsZoneActivationActivity;

public final class ZoneSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TicketsZoneActivationActivity activity;
    public final String zone;
    public final SwitchCompat switchView;
    /**
     * Position of switchView in the activity's mZoneSwitches array, compared against the checked
     * range below.
     */
    public final int index;

    public ZoneSwitchListener(TicketsZoneActivationActivity ticketsZoneActivationActivity, String zone, SwitchCompat switchView, int index) {
        this.activity = ticketsZoneActivationActivity;
        this.zone = zone;
        this.switchView = switchView;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int firstIndex = TicketsZoneActivationActivity.FIRST_INDEX;
        TicketsZoneActivationActivity ticketsZoneActivationActivity = this.activity;
        if (isChecked) {
            ticketsZoneActivationActivity.mChosenZones.add(this.zone);
        } else {
            ticketsZoneActivationActivity.mChosenZones.remove(this.zone);
        }
        // Checking P also checks the switches tagged 0 and B, with the flag raised so their nested
        // callbacks only add their zones; the flag is lowered again so that the run logic below
        // still runs for P.
        if (isChecked && "P".equals(this.zone) && !ticketsZoneActivationActivity.activationPending) {
            ticketsZoneActivationActivity.activationPending = true;
            for (SwitchCompat switchCompat : ticketsZoneActivationActivity.mZoneSwitches) {
                if (switchCompat != null && ("0".equals(switchCompat.getTag()) || "B".equals(switchCompat.getTag()))) {
                    if (!switchCompat.isChecked()) {
                        switchCompat.setChecked(true);
                    }
                }
            }
            ticketsZoneActivationActivity.activationPending = false;
        }
        if (!ticketsZoneActivationActivity.activationPending) {
            ticketsZoneActivationActivity.activationPending = true;
            int lastChecked = -1;
            int firstChecked = 0;
            // Finds the first checked switch, or -1 when none is checked.
            while (true) {
                SwitchCompat[] switches = ticketsZoneActivationActivity.mZoneSwitches;
                if (firstChecked >= switches.length) {
                    firstChecked = -1;
                    break;
                } else if (switches[firstChecked].isChecked()) {
                    break;
                } else {
                    firstChecked++;
                }
            }
            // Finds the last checked switch; lastChecked stays -1 when none is checked.
            int position = 0;
            while (true) {
                SwitchCompat[] switches = ticketsZoneActivationActivity.mZoneSwitches;
                if (position >= switches.length) {
                    break;
                }
                if (switches[position].isChecked()) {
                    lastChecked = position;
                }
                position++;
            }
            SwitchCompat changedSwitch = this.switchView;
            boolean checked = changedSwitch.isChecked();
            int current = this.index;

            // unchecking a zone inside the checked range clears it up to the end of the range
            if (!checked && current > firstChecked && current < lastChecked) {
                // With switches 0 to 4 checked, unchecking 2 gives first 0 and last 4, so 2, 3 and
                // 4 are cleared and only 0 and 1 stay checked.
                for (; current <= lastChecked; current++) {
                    ticketsZoneActivationActivity.mZoneSwitches[current].setChecked(false);
                }
                ticketsZoneActivationActivity.updateConfirmButton();
            } else {
                // checking a zone fills the gap to the rest of the checked range
                if (changedSwitch.isChecked()) {
                    // When the new switch lies before the last checked one, it and every switch up
                    // to the last are checked; with 4 checked and 1 newly checked, first is 1 and
                    // last is 4, so 1, 2 and 3 are set.
                    if (current < lastChecked) {
                        for (; current < lastChecked; current++) {
                            ticketsZoneActivationActivity.mZoneSwitches[current].setChecked(true);
                        }
                    } else {
                        // Otherwise the new switch is the last checked one, so every switch from
                        // the first checked up to it is set; with 1 checked and 3 newly checked, 1
                        // and 2 are set.
                        for (; firstChecked < current; firstChecked++) {
                            ticketsZoneActivationActivity.mZoneSwitches[firstChecked].setChecked(true);
                        }
                    }
                }
                // The confirm button is refreshed after any change, including a switch unchecked
                // at either end of the range.
                ticketsZoneActivationActivity.updateConfirmButton();
            }
            ticketsZoneActivationActivity.activationPending = false;
        }
    }
}
