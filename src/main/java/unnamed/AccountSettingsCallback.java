/*
 * Retrofit callback that returns the outcome of an account-settings request to its fragment,
 * together with the showError flag fixed at construction. Both paths return early once the
 * fragment is not visible. A failure logs the error and passes a null body, unless the call was
 * canceled.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.models.AccountSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AccountSettingsCallback implements Callback<AccountSettings> {

    public final BaseAccountFragment fragment;
    public final boolean showError;

    public AccountSettingsCallback(BaseAccountFragment fragment, boolean showError) {
        this.fragment = fragment;
        this.showError = showError;
    }

    @Override
    public final void onFailure(Call<AccountSettings> call, Throwable t) {
        if (!this.fragment.isVisible() || call.isCanceled()) {
            return;
        }

        AppLogger.logError(t);
        BaseAccountFragment baseAccountFragment = this.fragment;
        baseAccountFragment.onSettingsSaved(null, this.showError);
    }

    @Override
    public final void onResponse(Call<AccountSettings> call, Response<AccountSettings> response) {
        if (!this.fragment.isVisible()) return;
        // For an unsuccessful HTTP response the body is null, and the fragment receives it as is.
        this.fragment.onSettingsSaved(response.body(), this.showError);
    }
}
