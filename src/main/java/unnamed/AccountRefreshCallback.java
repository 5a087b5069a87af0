package unnamed;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.models.Account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account fetched again by RegisterAsIdentifierActivity (its photo was not valid): a received
 * account is merged into the stored one (which keeps the credentials), then the requirements are checked again.
 */
public final class AccountRefreshCallback implements Callback<Account> {
    public final RegisterAsIdentifierActivity activity;

    public AccountRefreshCallback(RegisterAsIdentifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Account> call, Response<Account> response) {
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            AppPreferences.instance.mergeAccount(response.body());
        }
        activity.refreshRegistrationState();
    }

    @Override
    public void onFailure(Call<Account> call, Throwable t) {
        if (!call.isCanceled() && !activity.isFinishing()) {
            activity.refreshRegistrationState();
        }
    }
}
