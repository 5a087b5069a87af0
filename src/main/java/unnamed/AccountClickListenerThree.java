package unnamed;

import android.view.View;

/**
 * kind picks the target and action: 0 opens the tickets and passes settings from the account
 * settings (job 22), 4 toggles the notification settings' news switch from its row.
 */
public final class AccountClickListenerThree implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AccountClickListenerThree(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AccountSettingsFragment fragment = (AccountSettingsFragment) target;
                AnalyticsLogger.instance.logSettingOpen("account_tickets", fragment.origin);
                fragment.navigate(new TicketsAndPassesSettingsFragment());
                break;
            case 4:
                ((SettingsBinding) ((NotificationSettingsFragment) target).binding).bluetoothSwitch.toggle();
                break;
        }
    }
}
