package unnamed;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.models.Account;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two roles with reused fields: the Scope2 constructor feeds intercept, and the LoginActivity
 * constructor feeds the Retrofit callbacks. In each role, the other role's casts fail.
 */
public final class LoginCallback implements Callback, RequestInterceptor2 {

    public final Object loginActivity;

    public final Object account;

    public LoginCallback(Scope2 scope, String name) {
        // Here account holds the scope and loginActivity holds the name.
        this.account = scope;
        this.loginActivity = name;
    }

    public LoginCallback(LoginActivity loginActivity, Account account) {
        this.loginActivity = loginActivity;
        this.account = account;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable error) {
        LoginActivity loginActivity = (LoginActivity) this.loginActivity;
        if (!loginActivity.isFinishing()) {
            int i = LoginActivity.DEFAULT_STATE;
            // A failure reports null as the loaded account.
            loginActivity.onAccountLoaded(null);
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        Account account = (Account) this.account;
        LoginActivity loginActivity = (LoginActivity) this.loginActivity;
        if (!loginActivity.isFinishing()) {
            // Retrofit returns a null body for non-2xx responses, so the identifiers are then set
            // to null.
            account.setIdentifiers((List) response.body());
            int i = LoginActivity.DEFAULT_STATE;
            loginActivity.onAccountLoaded(account);
        }
    }

    @Override // unnamed.RequestInterceptor2
    public Scope2 intercept(JsValue jsValue) {
        // Each value gets its own child scope, where it is declared and marked constant, so the
        // parent scope is not changed.
        Scope2 subScope = ((Scope2) this.account).createChild();
        String loopVarName = (String) this.loginActivity;
        subScope.declare(loopVarName, jsValue);
        subScope.constants.put(loopVarName, Boolean.TRUE);
        return subScope;
    }
}
