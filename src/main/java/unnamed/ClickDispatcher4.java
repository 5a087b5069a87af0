/*
 * A single click listener shared by several screens: the kind number fixed at construction picks
 * the action, and target is cast to the class that action expects. Kind 0 notifies a dialog's
 * listener, if one is set, and then dismisses the dialog; 1 toggles a settings switch; 2 starts
 * the parking history screen with the invoice extra set to true; 3 selects arrival-time route
 * ordering; any other kind clicks a transfer view's click area.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.RoutesOrderFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.view.SearchDetailTransferView;

public final class ClickDispatcher4 implements View.OnClickListener {
    /**
     * Values 0 to 3 select specific actions; every other value, negatives included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Must be an instance of the class that the chosen kind casts to, otherwise onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ClickDispatcher4(
            int kind,
            Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                final AppIdDialog dialog = (AppIdDialog) target;
                final AppIdDialog.Listener listener;
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing; a null listener is skipped.
                if ((listener = dialog.listener) != null) {
                    listener.onDismiss();
                }
                dialog.dismiss();

                return;

            case 1:
                final NotificationSettingsFragment holder = (NotificationSettingsFragment) target;
                SettingsBinding binding = (SettingsBinding) holder.binding;
                binding.autoSwitch.toggle();

                return;

            case 2:
                final PaymentSettingsFragment store = (PaymentSettingsFragment) target;
                Context context = store.context;
                int historyMarker = ParkingHistoryActivity.defaultPage;
                Intent intent = new Intent(context, ParkingHistoryActivity.class);
                intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_INVOICE_ACTIVITY", true);
                store.startActivity(intent);

                return;

            case 3:
                final RoutesOrderFilterActivity activity = (RoutesOrderFilterActivity) target;
                int filterMarker = RoutesOrderFilterActivity.DEFAULT_MODE;
                activity.setRoutesOrderSelection("ARRIVAL_TIME");

                return;

            default:
                final SearchDetailTransferView detailTransferView = (SearchDetailTransferView) target;
                detailTransferView.binding.clickArea.performClick();

                return;
        }
    }
}
