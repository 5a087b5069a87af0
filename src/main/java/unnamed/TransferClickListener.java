/*
 * Confirms a ticket transfer on click. An empty receiver field gets an error dialog; otherwise the
 * confirmation is logged, a progress dialog is shown, and the receiver account is sent as JSON to
 * the backend transfer call. The response is handled later by a TicketsTransferResponseCallback
 * bound to the same activity.
 */
package unnamed;

import android.view.View;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsTransferResponseCallback;
import cz.pelvedex.praguepublictransport.api.BackendApi;

public final class TransferClickListener
        implements View.OnClickListener
{

    /**
     * Used only for the analytics event. The request itself uses the activity's ticketTid.
     */
    public final int ticketId;
    public final TicketsTransferActivity activity;

    public TransferClickListener(TicketsTransferActivity activity, int ticketId)
    {
        this.activity = activity;
        this.ticketId = ticketId;
    }

    @Override
    public final void onClick(View v)
    {
        // Only an empty field is rejected here; text of spaces passes this check.
        if (activity.binding.editText.getText().toString().isEmpty()) {
            activity.showDialog(StringRes.dialog_error, StringRes.tickets_transfer_error, -1);
            return;
        }
        // Create JSON object which contains receiver account
        final JsonObject json = new JsonObject();
        json.addProperty("receiverAccount", activity.binding.editText.getText().toString());
        AnalyticsLogger.instance.logProductEvent(ticketId, "ticket_transfer_confirm");
        // The ticketTid is read when the click happens and passed to transferTicket.
        final int _ticketTid = activity.ticketTid;
        // Show transfer progress
        activity.transferDialog = DialogFragmentHolder.showOrReuse(activity.getSupportFragmentManager(), activity.transferDialog, "TicketsTransferActivity.dialogProgress", "TicketsTransferActivity.dialogProgress", activity.getString(StringRes.tickets_transfer_progress_dialog), false);
        // Call rest api
        final AppState _state = AppState.instance;
        // enqueue returns at once, and the result arrives later in the callback.
        BackendApi.getClient(activity.activity, _state.location).create(BackendApi.TicketsApi.class)
                .transferTicket(_ticketTid, json)
                .enqueue(new TicketsTransferResponseCallback(activity));
    }
}
