/*
 * Checkbox listener bound to one zone name: checking adds the name to the activity's
 * selectedZones, and unchecking removes it.
 */
package unnamed;

import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.activities.ZonesSelectionActivity;

public final class ZoneCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ZonesSelectionActivity activity;
    public final String zoneName;

    public ZoneCheckListener(final ZonesSelectionActivity activity, final String zoneName) {
        this.activity = activity;
        this.zoneName = zoneName;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        int zonesSelectionActivityInarKt = ZonesSelectionActivity.DEFAULT_VALUE;

        // Called on every change of the checked state, including changes made in code through
        // setChecked.
        if (b) {
            this.activity.selectedZones.add(this.zoneName);
        } else {
            this.activity.selectedZones.remove(this.zoneName);
        }
    }
}
