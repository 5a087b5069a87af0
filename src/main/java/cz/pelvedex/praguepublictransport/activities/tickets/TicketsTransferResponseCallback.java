/*
 * Handles the server's reply to a ticket transfer request for TicketsTransferActivity. A ticket in
 * a successful response is passed to the activity's TransferTask. An unsuccessful response, an
 * empty body or a failed call only closes the activity's transfer dialog, and failures are also
 * logged.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import androidx.fragment.app.DialogFragment;

import cz.pelvedex.praguepublictransport.models.Ticket;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppLogger;

public class TicketsTransferResponseCallback implements Callback<Ticket> {
    private final TicketsTransferActivity activity;

    public TicketsTransferResponseCallback(TicketsTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Ticket> call, Response<Ticket> response) {
        // Nothing happens once the activity's binding is null, in this method and in onFailure.
        if (activity.binding != null) {
            if (!response.isSuccessful() || response.body() == null) {
                DialogFragment transferDialog = activity.transferDialog;
                if (transferDialog != null) {
                    transferDialog.dismissAllowingStateLoss();
                }
                return;
            }
            // Runs the activity's inner TransferTask with the returned ticket as its only input.
            activity.new TransferTask().execute(new Ticket[]{response.body()});
        }
    }

    @Override
    public void onFailure(Call<Ticket> call, Throwable t) {
        if (activity.binding != null) {
            AppLogger.log(t);
            DialogFragment transferDialog = activity.transferDialog;
            if (transferDialog != null) {
                transferDialog.dismissAllowingStateLoss();
            }
        }
    }
}
