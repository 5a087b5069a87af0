/*
 * Passes the switch's state to the fragment's updateAlertSetting with the exception channel's id
 * and name.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/** kind 1: the notification settings' switch for alerts on exceptions in the traffic. */
public final class SettingsSwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsSwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind is not read; the view must be a SwitchCompat, and isChecked gives its state after the
     * click.
     */
    @Override
    public final void onClick(View view) {
        ((NotificationSettingsFragment) target).updateAlertSetting(StringRes.exception_notification_channel_id, StringRes.notification_channel_exception_name, ((SwitchCompat) view).isChecked());
    }
}
