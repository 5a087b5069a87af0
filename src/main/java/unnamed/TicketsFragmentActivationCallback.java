/*
 * Handles the outcome of activating a ticket from the tickets list. Each callback returns at once
 * if the fragment is no longer visible, and otherwise hides the progress first. Success logs an
 * activation event and reloads local tickets. Failure and most errors clear the fragment's pending
 * ticket, reload and show a message, while error 4005 for a ticket with an activation date asks
 * instead whether to activate now.
 */
package unnamed;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Date;

import org.joda.time.DateTime;

public final class TicketsFragmentActivationCallback implements TicketActivationManager.Callback {
    public final TicketsFragment fragment;
    public final Ticket ticket;

    public TicketsFragmentActivationCallback(TicketsFragment fragment, Ticket ticket) {
        this.fragment = fragment;
        this.ticket = ticket;
    }

    /**
     * Reads the ticket captured in the constructor; the argument is not used.
     */
    @Override
    public final void onSuccess(Ticket ticket) {
        TicketsFragment fragment = this.fragment;
        if (!fragment.isVisible()) {
            return;
        }
        fragment.dismissProgress();
        fragment.ticket = null;
        fragment.binding.mRecyclerView.scrollToPosition(0);
        String activationTime = this.ticket.getActivationTime();
        String activationType;
        // A set activation time is logged as at_time with that time. Otherwise the event is logged
        // as immediately, with the server clock's current time in ISO format.
        if (!TextUtils.isEmpty(this.ticket.getActivationTime())) {
            activationType = "at_time";
        } else {
            ServerClock serverTime = ServerClock.instance;
            if (serverTime == null) {
                Logger2.error("ServerTime not initialized. Call init(context) first.");
                // Without a server clock the method stops here, so neither the analytics event nor
                // the ticket reload happens.
                return;
            }
            Date date = serverTime.now();
            activationTime = TicketUtils.formatIsoTime(new DateTime(date));
            activationType = "immediately";
        }
        AnalyticsLogger.instance.logTicketActivate("tickets", this.ticket.getProduct().getId(), activationType, activationTime, TicketUtils.splitZones(this.ticket.getProduct().getChosenZones()));
        fragment.loadLocalTickets();
    }

    @Override
    public final void onFailure() {
        TicketsFragment fragment = this.fragment;
        if (!fragment.isVisible()) {
            return;
        }
        fragment.dismissProgress();
        fragment.ticket = null;
        fragment.activity.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
        fragment.loadLocalTickets();
    }

    @Override
    public final void onError(ApiError apiError) {
        TicketsFragment fragment = this.fragment;
        if (!fragment.isVisible()) {
            return;
        }
        fragment.dismissProgress();
        // Needs both code 4005 and a pending ticket with an activation date; otherwise the generic
        // error path runs.
        if (apiError.getCode() == 4005 && !(fragment.ticket == null || fragment.ticket.getActivationDateTime() == null)) {
            DateTime activationDateTime = fragment.ticket.getActivationDateTime();
            String formatActivationTime = TicketUtils.formatActivationTime(fragment.context, activationDateTime);
            String formatTicketActivationTime = TicketUtils.formatTicketActivationTime(fragment.context);
            MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(fragment.context, fragment.getParentFragmentManager());
            builder.title = fragment.getString(StringRes.tickets_activation_time_change_dialog_title);
            builder.message = AppUtilsKt.fromHtmlCompat(fragment.getString(StringRes.tickets_activation_time_change_activate_dialog_msg, formatActivationTime, formatTicketActivationTime));
            builder.positiveButton = fragment.getString(StringRes.tickets_activation_time_change_activate_now_dialog_btn);
            builder.negativeButton = fragment.getString(StringRes.dialog_back);
            // The dialog reports back to the fragment with request code 752. On this path
            // fragment.ticket stays set and tickets are not reloaded.
            MessageDialogFragment.MessageDialogBuilder dialog = (MessageDialogFragment.MessageDialogBuilder) builder.setTarget(fragment, 752);
            if (fragment.activity != null) {
                fragment.activity.attachDialog(dialog);
            }
            return;
        }
        fragment.ticket = null;
        fragment.loadLocalTickets();
        // Network errors get a fixed message; other errors show the server-supplied text.
        if ("NETWORK".equals(apiError.getErrorKind())) {
            fragment.activity.showErrorDialog(StringRes.tickets_activation_error_message);
        } else {
            fragment.activity.showErrorMessage(apiError.getMessage());
        }
    }
}
