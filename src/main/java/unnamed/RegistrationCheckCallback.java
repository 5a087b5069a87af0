package unnamed;

import cz.pelvedex.praguepublictransport.models.IdentifierRegistration;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pending identifier registration's check of PassesFragment: whatever the answer, the progress
 * dialog closes and the identifiers are loaded again from the server.
 */
public final class RegistrationCheckCallback implements Callback<IdentifierRegistration> {
    public final PassesFragment fragment;

    public RegistrationCheckCallback(PassesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<IdentifierRegistration> call, Throwable t) {
        if (fragment.isVisible()) {
            AppLogger.logError(t);
            fragment.dismissProgressDialog();
            fragment.fetchIdentifiers(false);
        }
    }

    @Override
    public final void onResponse(Call<IdentifierRegistration> call, Response<IdentifierRegistration> response) {
        if (fragment.isVisible()) {
            fragment.dismissProgressDialog();
            fragment.fetchIdentifiers(false);
        }
    }
}
