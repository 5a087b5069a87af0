/*
 * Dispatches a click to one of eight actions picked by an integer code, and each action casts the
 * stored target to the type it expects. The actions dismiss the app-id or what's-new dialog, ask
 * to confirm deleting a car, open the pass purchase screen, toggle the sound switch or a card
 * filter, open the payment method selector, or hide a search view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.passes.PassesBuyActivity;
import cz.pelvedex.praguepublictransport.models.parking.ParkingInvoiceFilterPaymentCard;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AppIdDialog dialog = (AppIdDialog)target;
                // The listener is told before dismiss and may be null, in which case only the
                // dialog closes.
                if (dialog.listener != null) dialog.listener.onDismiss();
                dialog.dismiss();
                break;
            case 1:
                {
                    CarDetailActivity activity = (CarDetailActivity)target;
                    MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, activity.getSupportFragmentManager());
                    builder.title = activity.editedCar.getName();
                    builder.message = activity.getString(StringResources.car_detail_delete_dialog_msg);
                    builder.positiveButton = activity.getString(StringResources.dialog_delete_btn);
                    builder.negativeButton = activity.getString(StringResources.dialog_back);
                    // The dialog is titled with the edited car's name and carries request code 732
                    // into attachDialog.
                    builder.requestCode = 732;
                    activity.attachDialog(builder);
                    break;
                }
            case 2:
                {
                    MainActivity activity = (MainActivity)target;
                    // The floating button collapses even when no fragment is current, and in that
                    // case no screen opens.
                    activity.binding.fab.setExpanded(false);
                    BaseFragment currentFragment = activity.currentFragment;
                    if (currentFragment != null) {
                        currentFragment.startActivity(PassesBuyActivity.createIntent(currentFragment.getContext(), null, null, "buy_my_passes"));
                    }
                    break;
                }
            case 3:
                ((NotificationSettingsFragment)target).binding.soundSwitch.toggle();
                break;
            case 4:
                ((ParkingInvoiceFilterPaymentCard)target).selected = !((ParkingInvoiceFilterPaymentCard)target).selected;
                break;
            case 5:
                ((PassBuySummaryFragment)target).binding.paymentMethodSelector.performClick();
                break;
            case 6:
                ((SearchView)target).hide();
                break;
            // Any code above 6 ends here, and the flag is stored before the dialog closes.
            default:
                AppPreferences.instance.getEditor().putBoolean("show_whats_new_dialog", false).apply();
                ((WhatsNewDialogFragment)target).dismiss();
                break;
        }
    }
}
