/*
 * Handles a button click by choosing one of four behaviours from an int action code and casting
 * the payload to the screen that owns the button. Action 0 checks the login form, and when an
 * account is already stored, it cancels tagged background work, saves the new email and password,
 * and starts an asynchronous account request. Action 1 opens the car detail screen through a
 * result launcher. Action 3 opens the code redemption screen. Any other action resets the search
 * screen's date and time.
 */
package unnamed;

import androidx.work.WorkManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.congress.RedeemCodeActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Only 0, 1 and 3 have their own branches, so 2 and every other value reach the default
     * branch.
     */
    public final int action;
    /**
     * The screen object that this listener acts on; it is cast afresh on each click.
     */
    public final Object payload;

    public ActionClickListener3(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // The payload's type must match the action (LoginActivity, ParkingSettingsFragment,
        // TicketOfferFragment, else SearchFragment); a mismatched pair fails
        // with ClassCastException at the cast.
        switch (action) {
            case 0: {
                LoginActivity self = (LoginActivity) payload;
                int requestCode = LoginActivity.DEFAULT_CODE;

                // The email check runs first and returns before anything is changed, so a bad
                // email never starts the spinner or touches the stored account.
                if (!EmailValidator.isValid(self.binding.firstEditText.getText().toString())) {
                    self.showDialog(R.string.dialog_error, R.string.login_email_error, 702);
                    self.binding.firstEditText.requestFocus();
                    return;
                }

                // Passwords under 8 characters are rejected: "abc1234" has length 7, so this shows
                // the error, focuses the password field and returns.
                if (self.binding.secondEditText.getText().toString().length() < 8) {
                    self.showAlertDialog(self.getString(R.string.dialog_error), self.getString(R.string.login_password_short), 702);
                    self.binding.secondEditText.requestFocus();
                    return;
                }

                // The spinner starts before the account lookup and is stopped again when no
                // account exists.
                self.binding.refreshLayout.setRefreshing(true);
                // Only an existing stored account is updated. When none exists, the spinner is
                // stopped and nothing else happens, so the entered credentials are not saved.
                Account account = AppPreferences.instance.getAccount();
                if (account != null) {
                    // The buttons are disabled before the request is sent. This branch does not
                    // turn them back on.
                    self.setButtonsEnabled(false);
                    // Pending work under these three tags is cancelled before the stored
                    // credentials are replaced.
                    WorkManager.getInstance(self.loginActivity).cancelAllWorkByTag("cz.pelvedex.praguepublictransport.AccountWorker");
                    WorkManager.getInstance(self.loginActivity).cancelAllWorkByTag("cz.pelvedex.praguepublictransport.ParkingUserWorker");
                    WorkManager.getInstance(self.loginActivity).cancelAllWorkByTag("cz.pelvedex.praguepublictransport.PaymentCardsWorker");
                    account.setEmail(self.binding.firstEditText.getText().toString());
                    account.setPassword(self.binding.secondEditText.getText().toString());
                    // The new credentials are saved before the request is enqueued, so the stored
                    // account already holds them when the call is made.
                    AppPreferences.instance.saveAccount(account);
                    // The request runs asynchronously, and its result goes to AccountCallback with
                    // the activity, so onClick returns without waiting.
                    BackendApi.createLoginRetrofit(self.loginActivity, AppState.instance.location).create(BackendApi.AccountApi.class).getAccount().enqueue(new AccountCallback(self));
                } else {
                    self.binding.refreshLayout.setRefreshing(false);
                }
                break;
            }
            case 1: {
                ParkingSettingsFragment self = (ParkingSettingsFragment) payload;
                // null and true go to createIntent, and any result comes back through
                // carDetailLauncher, not through this listener.
                self.carDetailLauncher.launch(CarDetailActivity.createIntent(self.context, null, true));
                break;
            }
            case 3: {
                TicketOfferFragment self = (TicketOfferFragment) payload;
                Context context = self.context;
                int requestCode = RedeemCodeActivity.DEFAULT_CODE;
                // Started with startActivity, so no result comes back to this fragment.
                self.startActivity(new Intent(context, RedeemCodeActivity.class));
                break;
            }
            default: {
                SearchFragment self = (SearchFragment) payload;
                // The field is set before setDateTime is called, so the same epoch value is both
                // stored on the fragment and passed in.
                self.dateTime = TimeFormatter.EPOCH;
                self.setDateTime(true, self.dateTime, false);
                break;
            }
        }
    }
}
