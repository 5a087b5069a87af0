/*
 * Retrofit callback that updates the owning RegisterAsIdentifierActivity after the registration
 * request. Both outcomes skip a finishing activity, dismiss any open permission dialog, reset
 * registrationState from 3 to 0 and then call refreshRegistrationState. A successful response also
 * evicts Picasso's cached account photo, and a failure is logged.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterIdentifierCallback implements Callback {
    /**
     * Must be a RegisterAsIdentifierActivity; both callbacks cast it and would throw
     * ClassCastException otherwise.
     */
    public final Object target;

    public RegisterIdentifierCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        RegisterAsIdentifierActivity activity = (RegisterAsIdentifierActivity) this.target;
        // Once the activity is finishing, its dialog and state are left untouched.
        if (activity.isFinishing()) {
            return;
        }
        AppLogger.error(t);
        int initialState = RegisterAsIdentifierActivity.INITIAL_STATE;
        DialogFragment permissionDialog = activity.permissionDialog;
        if (permissionDialog != null) {
            permissionDialog.dismissAllowingStateLoss();
        }
        if (activity.registrationState == 3) {
            activity.registrationState = 0;
        }
        activity.refreshRegistrationState();
    }

    @Override
    public void onResponse(Call call, Response response) {
        RegisterAsIdentifierActivity activity = (RegisterAsIdentifierActivity) this.target;
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful()) {
            // Evicts the cached image for the account photo URL so the next Picasso load fetches
            // it again.
            Picasso.get().invalidate(BackendApi.getAccountPhotoUrl());
            DialogFragment permissionDialog = activity.permissionDialog;
            if (permissionDialog != null) {
                permissionDialog.dismissAllowingStateLoss();
            }
        } else {
            int initialState = RegisterAsIdentifierActivity.INITIAL_STATE;
            DialogFragment permissionDialog = activity.permissionDialog;
            if (permissionDialog != null) {
                permissionDialog.dismissAllowingStateLoss();
            }
        }
        // Any state other than 3 is kept as it is before the refresh.
        if (activity.registrationState == 3) {
            activity.registrationState = 0;
        }
        activity.refreshRegistrationState();
    }

    public RegisterIdentifierCallback(RegisterAsIdentifierActivity target) {
        this.target = target;
    }
}
