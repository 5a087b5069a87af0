/*
 * Routes a click to one of nine screen actions, chosen by the action code given at construction
 * and applied to the target object passed with it. Each case casts target to the type that case
 * expects, so the code and the target must be created together; a mismatch throws
 * ClassCastException on click. The actions range from toggling a settings switch or dismissing a
 * dialog to opening an invoice-download input dialog, the login screen, a web page or a
 * payment-card picker.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.PaymentCardSelectionActivity;
import cz.pelvedex.praguepublictransport.activities.TermsActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.RoutesOrderFilterActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.models.Account;

public final class ActionClickListener6 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 through 8 each have a case, and every other value falls to
     * the default branch.
     */
    public final int action;
    /**
     * Receiver of the action; its runtime type must match the branch chosen by action.
     */
    public final Object target;

    public ActionClickListener6(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                IptRouteDetailFragment fragment = (IptRouteDetailFragment)target;
                // Removes the stored active-route entry and applies the edit asynchronously. The
                // next line then refreshes the button for the fragment's current route so that it
                // shows the removal.
                fragment.dataManager.getEditor().remove(" activeRouteIpt").apply();
                fragment.updateActiveRouteButton(fragment.route);
                break;
            case 1:
                ((NotificationSettingsFragment)target).binding.lightSwitch.toggle();
                break;
            case 2:
                {
                    ParkingHistoryActivity activity = (ParkingHistoryActivity)target;
                    Account account = AppPreferences.instance.getAccount();
                    // Pre-fills the dialog with the signed-in account's email; with no account the
                    // prefill is null.
                    String email = account != null ? account.getEmail() : null;
                    TextInputDialog dialog = TextInputDialog.newInstance(activity.getString(StringResources.parking_invoice_download_dialog_title),
                            activity.getString(StringResources.parking_invoice_download_dialog_message),
                            activity.getString(StringResources.parking_invoice_download_dialog_hint), email,
                            activity.getString(StringResources.parking_invoice_download_dialog_error));
                    // Both listeners are wired before the dialog is shown: CallbackAdapter3 with
                    // code 3 becomes the dialog's listener and TicketActionsHandler its
                    // dialogListener.
                    CallbackAdapter3 confirmCallback = new CallbackAdapter3(3, activity);
                    TicketActionsHandler downloadListener = new TicketActionsHandler(activity);
                    dialog.listener = confirmCallback;
                    dialog.dialogListener = downloadListener;
                    // Existing dialog fragments are dismissed first, so this dialog is not shown
                    // on top of another.
                    activity.dismissDialogFragments();
                    FragmentManager manager = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                    // Container id 0 adds the dialog without placing it in a view, and the tag
                    // lets it be found by name. commitAllowingStateLoss lets the commit go through
                    // even after the activity's state was saved, but the transaction is then lost
                    // if that state is restored.
                    transaction.add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.DownloadInvoicesDialog.SAVE_PARKING_DIALOG");
                    transaction.commitAllowingStateLoss();
                    break;
                }
            case 3:
                ((PassesFragment)target).startActivity(LoginActivity.newIntent(((PassesFragment)target).context, null, false));
                break;
            case 4:
                ((PaymentSettingsFragment)target).binding.primarySwitch.toggle();
                break;
            case 5:
                ((NfcInfoDialog)target).dismiss();
                break;
            case 6:
                ((RoutesOrderFilterActivity)target).setRoutesOrderSelection("DISTANCE");
                break;
            case 7:
                ((SearchFragment)target).openWhisperer(1, 0, null, "");
                break;
            case 8:
                {
                    Context context = (TermsActivity)target;
                    IntentHelper.openUrl(context, context.getString(StringResources.vop_url));
                    break;
                }
            // Any action other than 0 to 8 lands here. The launcher delivers the result of the
            // card picker, opened with the "tickets" argument, back to the fragment.
            default:
                ((TicketsAndPassesSettingsFragment)target).activityResultLauncher.launch(PaymentCardSelectionActivity.createIntent(((TicketsAndPassesSettingsFragment)target).context, "tickets", null));
                break;
        }
    }
}
