package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * kind 2: the notification settings' discount expiry switch. Only a verified user's choice is
 * applied; anyone else is told to sign in.
 */
public final class MultiSwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiSwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) target;
        if (AppUtilsKt.isUserVerified()) {
            fragment.updateAlertSetting(StringRes.discount_expiration_notification_channel_id, StringRes.notification_channel_discount_expiration_name, ((SwitchCompat) view).isChecked());
        } else {
            fragment.showSignInRequired();
        }
    }
}
