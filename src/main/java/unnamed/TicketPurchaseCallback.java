/*
 * Completes a ticket API call. On success it starts an ActivationTask for the returned ticket,
 * using this callback's context and listener. On an API error it reports to the listener, but only
 * when the boolean flag is false.
 */
package unnamed;

import android.content.Context;

import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

import retrofit2.Retrofit;

public final class TicketPurchaseCallback extends ApiCallback {
    public final Context context;
    public final TicketActivationManager.ActivationListener listener;

    public TicketPurchaseCallback(TicketActivationManager ticketActivationManager, Retrofit retrofit, TicketActivationManager.ActivationListener activationListener, Context context) {
        super(retrofit);
        this.listener = activationListener;
        this.context = context;
    }

    @Override
    public final void onApiResult(ApiError apiError, boolean z) {
        if (z) {
            return;
        }
        this.listener.onError(apiError);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be a Ticket; any other type fails the cast.
        Ticket ticket = (Ticket) obj;
        // A fresh task is built for each success, with the context and listener set before
        // execute.
        TicketActivationManager.ActivationTask activationTask = new TicketActivationManager.ActivationTask();
        activationTask.context = this.context;
        activationTask.listener = this.listener;
        activationTask.execute(ticket);
    }
}
