/*
 * Receives the server's reply to creating an identifier from RegisterAsIdentifierActivity and
 * passes the created identifier to that activity's SaveIdentifierTask. On both outcomes it
 * dismisses the activity's progress dialog if one is attached; a failure only adds a connection
 * error toast.
 */
package cz.pelvedex.praguepublictransport.activities.passes;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.models.Identifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.StringRes;

public final class IdentifierCreateCallback implements Callback<Identifier> {
    public final RegisterAsIdentifierActivity activity;
    public final boolean transferPasses;
    /**
     * Only has an effect when transferPasses is true; onResponse passes false otherwise.
     */
    public final boolean passesTransferred;

    public IdentifierCreateCallback(RegisterAsIdentifierActivity registerAsIdentifierActivity, boolean transferPasses, boolean passesTransferred) {
        this.activity = registerAsIdentifierActivity;
        this.transferPasses = transferPasses;
        this.passesTransferred = passesTransferred;
    }

    @Override
    public final void onFailure(Call<Identifier> call, Throwable throwable) {
        // On failure the progress dialog is dismissed and the user is told, and the screen keeps
        // its current state.
        DialogFragment dialog = this.activity.progressDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        Toast.makeText(this.activity, StringRes.err_connection_error_communication, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(Call<Identifier> call, Response<Identifier> response) {
        RegisterAsIdentifierActivity registerAsIdentifierActivity = this.activity;
        // A finishing activity is left alone: the progress dialog stays and nothing is saved.
        if (registerAsIdentifierActivity.isFinishing()) {
            return;
        }
        DialogFragment dialog = registerAsIdentifierActivity.progressDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        // The second flag is only kept when transferPasses is set. For example, transferPasses
        // false with passesTransferred true gives the task (false, false), which shows the
        // can_not_transfer description. A null body reaches the task too, which then writes
        // nothing but still shows the created state.
        registerAsIdentifierActivity.new SaveIdentifierTask(this.transferPasses, this.transferPasses && this.passesTransferred).execute(response.body());
    }
}
