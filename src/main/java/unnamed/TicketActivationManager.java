/*
 * One shared instance serves every screen. startActivation compares the ticket's stored activation
 * time with the server clock, and either hands the ticket straight to Listener.onActivate or fills
 * a confirmation dialog builder for the screen. activateWithDialog and activateRecommended only
 * adapt that Listener to their own callback types. activate then sends the request through
 * Retrofit asynchronously, and ActivationTask stores an answered ticket off the main thread before
 * reporting it.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

import org.joda.time.DateTime;


import retrofit2.Retrofit;

/**
 * Activates owned tickets: startActivation decides whether the ticket can be activated right away or the user must
 * first confirm its stored activation time; activate sends the activation to the server and stores the answered ticket.
 */
public final class TicketActivationManager {
    private static TicketActivationManager instance;

    /**
     * Lazily created; synchronized so that two threads asking first get the same instance.
     */
    public static synchronized TicketActivationManager getInstance() {
        if (instance == null) {
            instance = new TicketActivationManager();
        }
        return instance;
    }

    /** The result of an activation on the server. */
    public interface ActivationListener {
        void onSuccess(Ticket ticket);

        void onError(ApiError error);

        void onFailure();
    }

    /**
     * Neither adds anything to ActivationListener; both give callers separate names for the same
     * three results.
     */
    public interface Callback extends ActivationListener {
    }

    public interface ActivationCallback extends ActivationListener {
    }

    /** The steps of the activation flow that the screen shows. */
    public interface Listener {
        void onProgress(String message);

        void onShowDialog(MessageDialogFragment.MessageDialogBuilder dialogBuilder);

        void onActivate(Ticket ticket);

        void onDismiss();
    }

    public interface FlowCallback {
        void onProgressStarted(String message);

        void onError(MessageDialogFragment.MessageDialogBuilder dialogConfig);

        void onTimeChangeRequested(Ticket ticket);

        void onCancel();
    }

    public interface RecommendedActivationCallback {
        void onProgress(String message);

        void onDialog(MessageDialogFragment.MessageDialogBuilder builder);

        void onActivateAtTime(Ticket ticket);

        void onDismiss();
    }

    /**
     * A ticket bought for a later activation time asks first (dialog 740: activate at that time); any other ticket
     * goes on to the activation at once.
     */
    public void startActivation(FragmentActivity activity, Fragment fragment, Ticket ticket, Listener listener) {
        DateTime activationTime = ticket.getActivationDateTime();
        // Activates at once when there is no stored time, when ServerClock has no instance yet, or
        // when the stored time is not after the server's now. E.g. a stored 10:00 with server time
        // 09:30 asks first; at 10:05 it goes straight on.
        if (activationTime == null || ServerClock.instance == null || !activationTime.toDate().after(ServerClock.instance.now())) {
            listener.onActivate(ticket);
            return;
        }
        // The dialog uses the fragment's parent manager when a fragment is given, else the
        // activity's.
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, fragment != null ? fragment.getParentFragmentManager() : activity.getSupportFragmentManager());
        builder.title = activity.getString(R.string.tickets_activation_time_change_dialog_title);
        builder.message = activity.getString(R.string.tickets_buy_activate_at_time_dialog_message,
                TicketUtils.formatActivationTime(activity, activationTime));
        builder.positiveButton = activity.getString(R.string.tickets_activation_dialog_activate);
        builder.negativeButton = activity.getString(R.string.dialog_cancel);
        // Targets the fragment with code 740; fragment may be null here.
        builder.setTarget(fragment, 740);
        // The listener gets the builder; startActivation itself shows nothing, and it calls only
        // onActivate or onShowDialog.
        listener.onShowDialog(builder);
    }

    public void activateWithDialog(FragmentActivity activity, Fragment fragment, Ticket ticket, FlowCallback callback) {
        // Maps each Listener step to the callback: the dialog builder goes to onError and an
        // immediate activation to onTimeChangeRequested.
        startActivation(activity, fragment, ticket, new Listener() {
            public void onProgress(String message) {
                callback.onProgressStarted(message);
            }

            public void onShowDialog(MessageDialogFragment.MessageDialogBuilder dialogBuilder) {
                callback.onError(dialogBuilder);
            }

            public void onActivate(Ticket t) {
                callback.onTimeChangeRequested(t);
            }

            public void onDismiss() {
                callback.onCancel();
            }
        });
    }

    public void activateRecommended(FragmentActivity activity, Fragment fragment, Ticket ticket, RecommendedActivationCallback callback) {
        // Forwards each step one to one, under the callback's own names.
        startActivation(activity, fragment, ticket, new Listener() {
            public void onProgress(String message) {
                callback.onProgress(message);
            }

            public void onShowDialog(MessageDialogFragment.MessageDialogBuilder dialogBuilder) {
                callback.onDialog(dialogBuilder);
            }

            public void onActivate(Ticket t) {
                callback.onActivateAtTime(t);
            }

            public void onDismiss() {
                callback.onDismiss();
            }
        });
    }

    /** Activates the ticket now, or at its stored activation time when atTime is set. */
    public void activate(Context context, Ticket ticket, boolean atTime, ActivationListener listener) {
        // validSince stays null unless atTime is set and the ticket has an activation time; then
        // it carries that time in ISO form.
        String validSince = atTime && ticket.getActivationDateTime() != null ? TicketUtils.formatIsoTime(ticket.getActivationDateTime()) : null;
        // The client is built for the location held in AppState, whose instance must exist before
        // this call.
        Retrofit retrofit = BackendApi.getClient(context, AppState.instance.location);
        // enqueue returns at once; the answer reaches the listener later through
        // TicketPurchaseCallback, which also gets this manager, the client and the context.
        retrofit.create(BackendApi.TicketsApi.class)
                .activateTicket(ticket.getTid(), ticket.getProduct().createJsonForActivation(validSince, false))
                .enqueue(new TicketPurchaseCallback(this, retrofit, listener, context));
    }

    /** Stores the activated ticket, then reports it (or a failure when the server sent none). */
    public static final class ActivationTask extends AsyncTask<Ticket, Void, Ticket> {
        /**
         * Both must be set before execute, since onPostExecute calls listener without a null
         * check.
         */
        public Context context;
        public ActivationListener listener;

        @Override
        protected Ticket doInBackground(Ticket... tickets) {
            // Runs off the main thread, so the database write does not block the UI; a null ticket
            // skips the write.
            Ticket ticket = tickets[0];
            if (ticket != null) {
                TicketsDatabase.getInstance(context).getPaymentCardDao().saveTicket(ticket);
            }
            return ticket;
        }

        @Override
        protected void onPostExecute(Ticket ticket) {
            // Runs on the main thread; a null ticket is reported as onFailure.
            if (ticket == null) {
                listener.onFailure();
            } else {
                listener.onSuccess(ticket);
            }
        }
    }
}
