/*
 * Serves as one click listener for several screens: the int fixed at construction picks the
 * action, and the stored target is cast to the type that action needs. Cases 0 to 5 dismiss an
 * app-id dialog, close a date-time dialog, save the exclusion notification switch, switch parking
 * history mode, leave the paid parking screen, or toggle the payment primary switch. Any other
 * value sets the routes order to "PRICE". A target of the wrong type throws ClassCastException
 * only when the view is clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.RoutesOrderFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;

public final class ClickDispatcher5 implements View.OnClickListener {
    /**
     * Selects the case in onClick; a negative value or one above 5 falls through to the
     * RoutesOrderFilterActivity branch.
     */
    public final int switchingField;
    public final Object target;

    public ClickDispatcher5(int i, Object obj) {
        this.switchingField = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switchingField;
        Object target = this.target;
        switch (i) {
            case 0:
                ((AppIdDialog) target).dismiss();
                return;
            case 1: {
                DateTimeDialogFragment fragment = (DateTimeDialogFragment) target;
                String keyTitle = DateTimeDialogFragment.KEY_TITLE;
                // dismissAllowingStateLoss does not throw when the state has already been saved.
                // The follow-up runnable is posted only while the fragment is still attached,
                // because getActivity returns null once it is detached.
                fragment.dismissAllowingStateLoss();
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new DismissRunnable(fragment));
                }
                return;
            }
            // The clicked view must be a SwitchCompat; its checked state, read after the click has
            // toggled it, is passed to the notification setting.
            case 2: {
                ((NotificationSettingsFragment) target).updateAlertSetting(StringRes.exclusion_notification_channel_id,
                        StringRes.notification_channel_exclusion_name, ((SwitchCompat) view).isChecked());
                return;
            }
            case 3: {
                ParkingHistoryActivity activity = (ParkingHistoryActivity) target;
                int defaultPage = ParkingHistoryActivity.defaultPage;
                // In invoice mode the click acts as back; otherwise it switches to history mode.
                // The adapter is refreshed in both cases.
                if (activity.invoiceMode) {
                    activity.onBackPressed();
                } else {
                    activity.showHistoryMode();
                }
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                ParkingPaidActivity activity = (ParkingPaidActivity) target;
                int unsetValue = ParkingPaidActivity.UNSET_VALUE;
                activity.onBackPressed();
                return;
            }
            case 5:
                ((PaymentSettingsFragment) target).binding.primarySwitch.toggle();
                return;
            default: {
                RoutesOrderFilterActivity activity = (RoutesOrderFilterActivity) target;
                int defaultMode = RoutesOrderFilterActivity.DEFAULT_MODE;
                activity.setRoutesOrderSelection("PRICE");
                return;
            }
        }
    }
}
