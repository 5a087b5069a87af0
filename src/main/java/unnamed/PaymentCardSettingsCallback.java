/*
 * Retrofit callback for a request that fetches account settings and then closes the payment card
 * selection screen. A successful response with a body is merged into the account's existing
 * settings and saved through AppPreferences. Success and failure both end with
 * finishWithType("tickets"), unless the activity is already finishing.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.PaymentCardSelectionActivity;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.AccountSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentCardSettingsCallback implements Callback<AccountSettings> {

    public final Object activity;
    public final Object account;

    /**
     * Both values are stored as Object and cast later, so passing the wrong types fails with
     * ClassCastException only when a callback runs.
     */
    public PaymentCardSettingsCallback(final Object activity, final Object account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onResponse(final Call<AccountSettings> call, final Response<AccountSettings> response) {
        final Account account = (Account) this.account;

        final PaymentCardSelectionActivity activity = (PaymentCardSelectionActivity) this.activity;
        if (!activity.isFinishing()) {
            if (response.isSuccessful()) {
                final AccountSettings settings = response.body();

                // Merging needs both the response body and the account's own settings. If either
                // is null, nothing is saved, but the screen still finishes.
                if (settings != null && account.getSettings() != null) {
                    account.getSettings().merge(settings);
                    AppPreferences.instance.mergeAccount(account);
                }
            }

            activity.finishWithType("tickets");
        }
    }

    @Override
    public void onFailure(final Call<AccountSettings> call, final Throwable error) {
        final PaymentCardSelectionActivity activity = (PaymentCardSelectionActivity) this.activity;
        // A failed call skips the merge and goes straight to the same finish.
        if (!activity.isFinishing()) {
            activity.finishWithType("tickets");
        }
    }

}
