/*
 * Both outcomes are ignored once the activity is finishing. Otherwise, a failure hands null to
 * onAccountLoaded, while a response stores its body, cast to a List, as the account's identifiers
 * and hands on that account.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.models.Account;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login's identifiers request: the identifiers answered join the loaded account, which goes on
 * to LoginActivity.onAccountLoaded.
 */
public final class LoginCallback implements Callback {

    public final Object loginActivity;

    public final Object account;

    public LoginCallback(LoginActivity loginActivity, Account account) {
        this.loginActivity = loginActivity;
        this.account = account;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable error) {
        LoginActivity loginActivity = (LoginActivity) this.loginActivity;
        if (!loginActivity.isFinishing()) {
            int i = LoginActivity.DEFAULT_CODE;
            // A failed identifiers call passes null, so onAccountLoaded receives no account at all
            // rather than one without identifiers.
            loginActivity.onAccountLoaded(null);
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        Account account = (Account) this.account;
        LoginActivity loginActivity = (LoginActivity) this.loginActivity;
        if (!loginActivity.isFinishing()) {
            account.setIdentifiers((List) response.body());
            int i = LoginActivity.DEFAULT_CODE;
            loginActivity.onAccountLoaded(account);
        }
    }
}
