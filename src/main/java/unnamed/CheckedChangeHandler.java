/*
 * Relays checked-state changes of a compound button to a BaseAdvancedFiltersActivity callback,
 * passing only the new checked state; the button that changed is not passed on.
 */
package unnamed;

import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final BaseAdvancedFiltersActivity.CheckedChangeCallback owner;

    public CheckedChangeHandler(BaseAdvancedFiltersActivity.CheckedChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index = BaseAdvancedFiltersActivity.DEFAULT_INDEX;
        this.owner.onCheckedChanged(isChecked);
    }
}
