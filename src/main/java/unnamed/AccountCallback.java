package unnamed;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.Account;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account answered to a login (or to the terms consent sent from it): the account's identifiers
 * are asked for next (LoginCallback). No account (a failure, wrong credentials) ends the login with
 * null.
 */
public final class AccountCallback implements Callback<Account> {
    public final LoginActivity activity;

    public AccountCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Account> call, Response<Account> response) {
        if (activity.isFinishing()) {
            return;
        }
        Account account = response.body();
        if (account == null) {
            activity.onAccountLoaded(null);
            return;
        }
        BackendApi.createLoginRetrofit(activity, AppState.instance.location).create(BackendApi.IdentifiersApi.class)
                .getIdentifiers(IdentifierHelper.getDeviceId(activity))
                .enqueue(new LoginCallback(activity, account));
    }

    @Override
    public void onFailure(Call<Account> call, Throwable t) {
        if (!activity.isFinishing()) {
            activity.onAccountLoaded(null);
        }
    }
}
