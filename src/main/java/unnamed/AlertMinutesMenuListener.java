/*
 * Handles a choice in the popup menu of parking alert times. The id of the chosen item is used
 * directly as the number of minutes.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class AlertMinutesMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ParkingSettingsFragment owner;

    public AlertMinutesMenuListener(final ParkingSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int minutes = menuItem.getItemId();
        // Choosing the value that is already set does nothing; a new value shows a loading state,
        // is applied to the account and is sent as JSON.
        if (minutes != owner.settings.getAlertOnParkingMinutesBefore()) {
            owner.settings.setAlertOnParkingMinutesBefore(minutes);
            owner.binding.expiryMinutes.setLoading(true);
            BaseAccountFragment.applySettingsToAccount(owner.settings);
            owner.updateAccountSettings(owner.settings.createJsonObject(), false, true);
        }
        // The click is always reported as handled, even when the value did not change.
        return true;
    }
}
