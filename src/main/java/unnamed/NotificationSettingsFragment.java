/*
 * Settings screen where the user toggles notification alerts. bindSettings copies the
 * AccountSettings flags into the switches and locks every switch that is loading. A toggle goes
 * through updateAlertSetting. It checks that app notifications are on and, on API 26 and up, that
 * the switch's channel is on. It then writes the flag, marks that switch as loading and sends the
 * whole settings JSON through updateAccountSettings. refreshContent clears every loading state and
 * rebinds, so a toggled switch stays locked until it runs. The parking switch also needs
 * exact-alarm permission on API 31 and up, and it drives AlarmScheduler.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import unnamed.R.color;
import unnamed.R.layout;
import unnamed.R.string;

import cz.pelvedex.praguepublictransport.models.AccountSettings;

public class NotificationSettingsFragment extends BaseAccountFragment<SettingsBinding> {

    /**
     * Night, wifi and sound switches are enabled only for a verified user; the other switches
     * ignore verification. A loading switch has layout and switch clicks turned off and keeps its
     * current checked state, so a change still in flight is not overwritten by stale settings.
     */
    public void bindSettings(AccountSettings settings) {
        boolean userVerified = AppUtilsKt.isUserVerified();
        // One color is used for all three verification-gated titles: grey_5_dark when verified,
        // settings_disabled_title otherwise.
        int disabledColor = ContextCompat.getColor(context,
                userVerified ? color.grey_5_dark : color.settings_disabled_title);
        if (!this.binding.nightSwitch.isLoading()) {
            this.binding.nightSwitch.setSwitchEnabled(userVerified);
            this.binding.nightSwitch.setSwitchClickable(userVerified);
            // The row stays clickable even when the switch itself is not, as long as it is not
            // loading.
            this.binding.nightSwitch.setLayoutClickable(true);
        } else {
            this.binding.nightSwitch.setSwitchClickable(false);
            this.binding.nightSwitch.setLayoutClickable(false);
        }
        if (!this.binding.wifiSwitch.isLoading()) {
            this.binding.wifiSwitch.setSwitchEnabled(userVerified);
            this.binding.wifiSwitch.setSwitchClickable(userVerified);
            this.binding.wifiSwitch.setLayoutClickable(true);
        } else {
            this.binding.wifiSwitch.setSwitchClickable(false);
            this.binding.wifiSwitch.setLayoutClickable(false);
        }
        if (!this.binding.soundSwitch.isLoading()) {
            this.binding.soundSwitch.setSwitchEnabled(userVerified);
            this.binding.soundSwitch.setSwitchClickable(userVerified);
            this.binding.soundSwitch.setLayoutClickable(true);
        } else {
            this.binding.soundSwitch.setSwitchClickable(false);
            this.binding.soundSwitch.setLayoutClickable(false);
        }
        this.binding.nightSwitch.setTitleTextColor(disabledColor);
        this.binding.wifiSwitch.setTitleTextColor(disabledColor);
        this.binding.soundSwitch.setTitleTextColor(disabledColor);

        if (!this.binding.pushSwitch.isLoading()) {
            this.binding.pushSwitch.setChecked(settings.isAlertOnTicketExpiration());
            this.binding.pushSwitch.setLayoutClickable(true);
            this.binding.pushSwitch.setSwitchClickable(true);
        } else {
            this.binding.pushSwitch.setLayoutClickable(false);
            this.binding.pushSwitch.setSwitchClickable(false);
        }

        // Checked state for the gated switches is applied only when they are not loading, matching
        // the click locking above.
        if (!this.binding.nightSwitch.isLoading()) {
            this.binding.nightSwitch.setChecked(settings.isAlertOnPassExpiration());
        }
        if (!this.binding.wifiSwitch.isLoading()) {
            this.binding.wifiSwitch.setChecked(settings.isAlertOnIdentifierExpiration());
        }
        if (!this.binding.soundSwitch.isLoading()) {
            this.binding.soundSwitch.setChecked(settings.isAlertOnDiscountExpiration());
        }
        if (!this.binding.autoSwitch.isLoading()) {
            this.binding.autoSwitch.setChecked(settings.isAlertOnExclusions());
            this.binding.autoSwitch.setLayoutClickable(true);
            this.binding.autoSwitch.setSwitchClickable(true);
        } else {
            this.binding.autoSwitch.setLayoutClickable(false);
            this.binding.autoSwitch.setSwitchClickable(false);
        }
        if (!this.binding.lightSwitch.isLoading()) {
            this.binding.lightSwitch.setChecked(settings.isAlertOnExceptions());
            this.binding.lightSwitch.setLayoutClickable(true);
            this.binding.lightSwitch.setSwitchClickable(true);
        } else {
            this.binding.lightSwitch.setLayoutClickable(false);
            this.binding.lightSwitch.setSwitchClickable(false);
        }
        // The parking controls are rebound without a loading check, so here they always follow
        // settings.
        this.binding.locationSwitch.setChecked(settings.isAlertOnParkingExpiration());
        // The minutes row is editable only while parking-expiration alerts are on.
        this.binding.editableSetting.setEnabled(settings.isAlertOnParkingExpiration());
        this.binding.editableSetting.setValue(getString(string.product_minutes_remaining, settings.getAlertOnParkingMinutesBefore()));
        this.binding.bluetoothSwitch.setChecked(settings.isAlertOnParkingNews());
    }

    @Override
    public void onAccountChanged() {

    }

    public boolean shouldLoadParkingUser() {
        return false;
    }

    @Override
    public void onParkingUserChanged() {

    }

    @Override
    public void onDataRefreshed() {

    }

    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void refreshContent() {
        if (this.binding != null) {
            // Clears the loading state of every control first, so bindSettings below rebinds all
            // of them from settings and turns their clicks back on.
            this.binding.pushSwitch.setLoading(false);
            this.binding.nightSwitch.setLoading(false);
            this.binding.wifiSwitch.setLoading(false);
            this.binding.soundSwitch.setLoading(false);
            this.binding.lightSwitch.setLoading(false);
            this.binding.autoSwitch.setLoading(false);
            this.binding.locationSwitch.setLoading(false);
            this.binding.editableSetting.setLoading(false);
            this.binding.bluetoothSwitch.setLoading(false);
            // Skipped entirely while binding is null, so the loading states and the settings stay
            // as they were.
            bindSettings(settings);
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {

    }

    /**
     * Handles the parking-expiration switch. It always uses the parking channel ids, whichever
     * view is passed, and that view must be a SwitchCompat.
     */
    public void onSwitchToggled(View view) {
        int channelId = string.parking_expiration_notification_channel_id;
        int channelName = string.notification_channel_parking_expiration_name;

        // False means enabling was blocked by the notification or channel check and a prompt was
        // shown; nothing further happens here.
        boolean permissionsChecked =
                updateAlertSetting(channelId, channelName, ((SwitchCompat) view).isChecked());

        if (permissionsChecked) {
            if (((SwitchCompat) view).isChecked()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Exact-alarm permission is checked only on API 31 (S) and up, and only while
                    // a context is attached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (getContext() != null) {
                            // Without exact-alarm permission, a dialog asks for it and the switch
                            // is flipped back. The setting was already written and sent by
                            // updateAlertSetting before this check.
                            if (!((AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
                                MessageDialogFragment.MessageDialogBuilder dialogConfig = MessageDialogFragment
                                        .newBuilder(getContext(), getParentFragmentManager());
                                dialogConfig.title = getString(string.dialog_alarm_permission_title);
                                dialogConfig.message = getString(string.dialog_notifications_permission_msg);
                                dialogConfig.positiveButton =
                                        getString(string.account_notification_positive_btn);
                                dialogConfig.negativeButton =
                                        getString(string.account_notification_channel_negative_btn);
                                // 922 identifies this dialog in the button callback.
                                // onPositiveButtonClicked here ignores every code.
                                dialogConfig.requestCode = 922;
                                ((BaseActivity) getActivity()).attachDialog(dialogConfig);

                                this.binding.locationSwitch.toggle();
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when the permission check passed or did not apply: checking the switch
            // refreshes the scheduled alarms, unchecking it clears them.
            if (((SwitchCompat) view).isChecked()) {
                AlarmScheduler.getInstance().refresh();
            } else {
                AlarmScheduler.getInstance().clearAlarms();
            }
        }
    }

    /**
     * Returns false without changing settings when enabling is blocked: app notifications are off
     * (NotificationManagerCompat), or on API 26+ the channel is disabled. Disabling is never blocked.
     */
    public boolean updateAlertSetting(int channelId, int channelName, boolean checked) {
        if (checked && !NotificationManagerCompat.from(this.context).areNotificationsEnabled()) {
            // pendingType is null for this case and holds the channel id string in the channel
            // case below.
            pendingType = null;
            showNotificationDisabled();
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && checked && !isChannelEnabled(
                this.getString(channelId))) {
            pendingType = this.getString(channelId);
            showChannelDisabled(this.getString(channelName));
            return false;
        }
        // Passed as the second argument of updateAccountSettings. The ticket and parking branches
        // leave it false and call applySettingsToAccount first.
        boolean updateAndGoToNextScreen = false;
        if (channelId == string.pass_expiration_notification_channel_id) {
            settings.setAlertOnPassExpiration(checked);
            this.binding.nightSwitch.setLoading(true);
            updateAndGoToNextScreen = true;
        } else if (channelId == string.identifier_expiration_notification_channel_id) {
            settings.setAlertOnIdentifierExpiration(checked);
            this.binding.wifiSwitch.setLoading(true);
            updateAndGoToNextScreen = true;
        } else if (channelId == string.discount_expiration_notification_channel_id) {
            settings.setAlertOnDiscountExpiration(checked);
            this.binding.soundSwitch.setLoading(true);
            updateAndGoToNextScreen = true;
        } else if (channelId == string.exception_notification_channel_id) {
            settings.setAlertOnExceptions(checked);
            this.binding.lightSwitch.setLoading(true);
            updateAndGoToNextScreen = true;
        } else if (channelId == string.exclusion_notification_channel_id) {
            settings.setAlertOnExclusions(checked);
            this.binding.autoSwitch.setLoading(true);
            updateAndGoToNextScreen = true;
        } else if (channelId == string.ticket_expiration_notification_channel_id) {
            settings.setAlertOnTicketExpiration(checked);
            BaseAccountFragment.applySettingsToAccount(settings);
            this.binding.pushSwitch.setLoading(true);
        } else if (channelId == string.parking_expiration_notification_channel_id) {
            settings.setAlertOnParkingExpiration(checked);
            BaseAccountFragment.applySettingsToAccount(settings);
            this.binding.locationSwitch.setLoading(true);
        } else {
            if (channelId == string.news_notification_channel_id) {
                settings.setAlertOnParkingNews(checked);
                this.binding.bluetoothSwitch.setLoading(true);
            }
            updateAndGoToNextScreen = true;
        }
        // The whole settings object is sent, not just the changed flag, and the third argument is
        // always false here.
        this.updateAccountSettings(settings.createJsonObject(), updateAndGoToNextScreen, false);
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each control gets one listener for taps on the row and another for taps on the switch,
        // matching the separate layout and switch clickability that bindSettings sets.
        this.binding.pushSwitch.setOnLayoutClickListener(
                new ClickHandler3(5, this));
        this.binding.pushSwitch.setOnSwitchClickListener(
                new ActionClickListener13(6, this));

        this.binding.nightSwitch.setOnLayoutClickListener(new ClickHandler(1, this));
        this.binding.nightSwitch.setOnSwitchClickListener(
                new ClickDispatcher(2, this));
        this.binding.wifiSwitch.setOnLayoutClickListener(new OnDetailsClick(1, this));
        this.binding.wifiSwitch.setOnSwitchClickListener(new ClickRouter2(1, this));
        this.binding.soundSwitch.setOnLayoutClickListener(
                new MultiActionClickListener2(3, this));
        this.binding.soundSwitch.setOnSwitchClickListener(
                new MultiSwitchClickListener(2, this));
        this.binding.autoSwitch.setOnLayoutClickListener(
                new ClickDispatcher4(1, this));
        this.binding.autoSwitch.setOnSwitchClickListener(
                new ClickDispatcher5(2, this));
        this.binding.lightSwitch.setOnLayoutClickListener(
                new ActionClickListener6(1, this));
        this.binding.lightSwitch.setOnSwitchClickListener(new SettingsSwitchClickListener(1, this));
        this.binding.locationSwitch.setOnLayoutClickListener(
                new ViaFieldClick(1, this));
        this.binding.locationSwitch.setOnSwitchClickListener(
                new SharedBikeClick(4, this));
        this.binding.editableSetting.setOnLayoutClickListenerForPopup(
                new ClickHandler5(4, this));
        this.binding.editableSetting.setOnValueClickListener(
                new ActionClickListener11(6, this));
        this.binding.bluetoothSwitch.setOnLayoutClickListener(
                new AccountClickListenerThree(4, this));
        this.binding.bluetoothSwitch.setOnSwitchClickListener(
                new AccountClickListenerFour(5, this));
        // The first bind uses the settings the base class holds when the view is created.
        bindSettings(settings);
    }

    @Override
    public Integer getTitleResId() {
        return string.account_settings_notifications_title;
    }

    @Override
    public int getLayoutId() {
        return layout.fragment_notifications_settings;
    }
}
