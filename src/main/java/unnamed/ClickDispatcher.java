/*
 * Routes one click listener to several screens: kind picks the branch in onClick, and target is
 * cast to the matching screen type. A kind paired with the wrong target fails with a
 * ClassCastException only when the click happens. The branches collapse the FAB and open
 * identifier creation, save a notification switch or ask for sign-in, toggle an expandable view,
 * or finish a transfer activity and dismiss a picker.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;

public final class ClickDispatcher implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public ClickDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            MainActivity activity = (MainActivity)target;
            int defaultTab = MainActivity.DEFAULT_TAB_INDEX;
            // The FAB collapses even when dialogHelper is null, so this click never leaves it
            // expanded.
            activity.binding.fab.setExpanded(false);
            if (activity.dialogHelper != null) {
               AnalyticsLogger.instance.logEventWithType("identifier_add", "in_card");
               activity.dialogHelper.createIdentifier("inkarta");
            }
            break;
         case 2:
            NotificationSettingsFragment holder = (NotificationSettingsFragment)target;
            if (AppUtilsKt.isUserVerified()) {
               // The clicked view must be a SwitchCompat, and its new checked state is the value
               // that gets saved.
               holder.updateAlertSetting(StringRes.pass_expiration_notification_channel_id, StringRes.notification_channel_pass_expiration_name, ((SwitchCompat)view).isChecked());
            } else {
               holder.showSignInRequired();
            }
            break;
         case 3:
            ((TicketsAndPassesSettingsFragment)target).binding.expandableView.toggle();
            break;
         // Every kind other than 0, 2 and 3 lands here, and the picker is dismissed whether or not
         // a listener is set.
         default:
            UserPickerFragment fragment = (UserPickerFragment)target;
            FilterInsetsListener listener = fragment.listener;
            if (listener != null) {
               ((TicketsTransferActivity)listener.view).finish();
            }

            fragment.dismiss();
      }

   }
}
