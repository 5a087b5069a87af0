/*
 * Runs one of eight click actions chosen by an integer code, casting the stored target to the type
 * that action needs. Depending on the code it triggers back navigation on the stop-from-map
 * activity, continues from login, forwards the click to a switch, validates and saves a password
 * change, dismisses a dialog, hides the via field, opens a save card dialog, or sets a traffic
 * plan filter. Code and target are fixed at construction, so a mismatched pair fails with
 * ClassCastException only when clicked.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.PasswordChangeActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.connections.activity.ChooseStopFromMapActivity;
import cz.pelvedex.praguepublictransport.models.Account;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.actionType) {
            case 0: {
                ComponentActivity activity = (ChooseStopFromMapActivity)this.target;
                int noId = ChooseStopFromMapActivity.NO_ID;
                activity.onBackPressed();
                return;
            }
            case 1: {
                LoginActivity activity = (LoginActivity)this.target;
                int code = LoginActivity.DEFAULT_CODE;
                // The dialog appears only while the app_id_seen preference is false, which is also
                // the default when it was never stored.
                if (!AppPreferences.instance.getBoolean2("app_id_seen", false)) {
                    Bundle args = new Bundle();
                    args.putBoolean("cz.pelvedex.praguepublictransport.dialogs.AppIdDialog.BUNDLE_SHOW_BACK_BTN", true);
                    AppIdDialog dialog = new AppIdDialog();
                    dialog.setArguments(args);
                    dialog.listener = new ActionCallbacks(activity);
                    FragmentManager manager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Container id 0 adds the dialog with no view container, and
                    // commitAllowingStateLoss still commits after the activity has saved its
                    // state.
                    transaction.add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.AppIdDialog.APP_ID_DIALOG");
                    transaction.commitAllowingStateLoss();
                } else {
                    // Otherwise opens the tickets screen and finishes login, so back does not
                    // return here.
                    activity.startActivity(MainActivity.createTicketsIntent(activity.loginActivity, null, false));
                    activity.finish();
                }

                return;
            }
            case 2:
                ((SwitchCompat)this.target).performClick();
                return;
            case 3: {
                PasswordChangeActivity activity = (PasswordChangeActivity)this.target;
                int code = PasswordChangeActivity.DEFAULT_CODE;
                // Checks run in order and stop at the first failure, which shows an error dialog
                // with code 702 and focuses the failing field. Example: all three fields are
                // filled, nameInput matches the stored password and emailInput has 7 characters,
                // so the too-short message shows and emailInput gets focus.
                if (activity.binding.nameInput.getText().toString().isEmpty()) {
                    activity.showDialog(StringRes.dialog_error, StringRes.password_change_password_empty, 702);
                    activity.binding.nameInput.requestFocus();
                } else if (activity.binding.emailInput.getText().toString().isEmpty()) {
                    activity.showDialog(StringRes.dialog_error, StringRes.password_change_password_empty, 702);
                    activity.binding.emailInput.requestFocus();
                } else if (activity.binding.phoneInput.getText().toString().isEmpty()) {
                    activity.showDialog(StringRes.dialog_error, StringRes.password_change_password_empty, 702);
                    activity.binding.phoneInput.requestFocus();
                } else if (!activity.binding.nameInput.getText().toString().equals(activity.account.getPassword())) {
                    activity.showDialog(StringRes.dialog_error, StringRes.password_change_original_different, 702);
                    activity.binding.nameInput.requestFocus();
                } else if (activity.binding.emailInput.getText().toString().length() < 8) {
                    activity.showDialog(StringRes.dialog_error, StringRes.password_change_password_short, 702);
                    activity.binding.emailInput.requestFocus();
                } else if (!activity.binding.emailInput.getText().toString().equals(activity.binding.phoneInput.getText().toString())) {
                    activity.showDialog(StringRes.dialog_error, StringRes.password_change_passwords_different, 702);
                    activity.binding.phoneInput.requestFocus();
                } else {
                    // Only after every check passes is the password changed on the in-memory
                    // account and the account passed to AccountUpdateTask.
                    activity.account.setPassword(activity.binding.emailInput.getText().toString());
                    activity.new AccountUpdateTask().execute(new Account[]{activity.account});
                }

                return;
            }
            case 4:
                ((androidx.fragment.app.DialogFragment) this.target).dismiss();
                return;
            case 5:
                ((SearchFragment)this.target).setViaVisible(false);
                return;
            case 6: {
                TicketsBuyActivity activity = (TicketsBuyActivity)this.target;
                int code = TicketsBuyActivity.EMPTY_CODE;
                activity.showSaveCardDialog();
                return;
            }
            // Every actionType outside 0 to 6 ends here, so its target must be a
            // TrafficPlansFragment.
            default:
                ((TrafficPlansFragment)this.target).setFilter("města Region");
        }
    }
}
