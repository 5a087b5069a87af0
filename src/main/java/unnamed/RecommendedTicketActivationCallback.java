/*
 * Receives the result of activating a recommended ticket and updates the recommendation activity
 * that started it. Each of the three outcomes first returns if the activity is finishing, then
 * dismisses its progress dialog. Success logs the activation and opens the tickets screen. Error
 * code 4005 on a ticket with a set activation time offers to change that time. Other errors and a
 * failure show an error.
 */
package unnamed;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsRecommendationActivity;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class RecommendedTicketActivationCallback implements TicketActivationManager.Callback
{
    public final TicketsRecommendationActivity activity;
    public final Ticket ticket;
    /**
     * Copied to the activity's offerActivation flag when the time-change dialog is offered.
     */
    public final boolean withActivationTime;

    public RecommendedTicketActivationCallback(TicketsRecommendationActivity activity, Ticket ticket, boolean withActivationTime) {
        this.activity = activity;
        this.ticket = ticket;
        this.withActivationTime = withActivationTime;
    }

    @Override
    public final void onError(ApiError error) {
        TicketsRecommendationActivity activity = this.activity;

        // A finishing activity gets no dialog or navigation; the result is dropped.
        if (activity.isFinishing()) {
            return;
        }

        if (activity.progressDialog != null) {
            // dismissAllowingStateLoss does not throw if the activity has already saved its state.
            activity.progressDialog.dismissAllowingStateLoss();
        }

        // Only a ticket with an activation date-time takes this branch; code 4005 without one
        // falls through to the generic handling below.
        if (error.getCode() == 4005) {
            // Offer to change the activation time
            Ticket ticket = this.ticket;
            if (ticket != null && ticket.getActivationDateTime() != null) {
                // Stored on the activity before the dialog is attached, so the activity holds the
                // ticket the dialog refers to.
                this.activity.ticket = ticket;
                this.activity.offerActivation = this.withActivationTime;

                // The message shows the ticket's set activation time beside the new time from
                // TicketUtils.
                String oldActivationTime = TicketUtils.formatActivationTime(this.activity, ticket.getActivationDateTime());
                String newActivationTime = TicketUtils.formatTicketActivationTime(this.activity);

                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this.activity, this.activity.getSupportFragmentManager());
                builder.title = this.activity.getString(R.string.tickets_activation_time_change_dialog_title);
                builder.message = AppUtilsKt.fromHtmlCompat(this.activity.getString(R.string.tickets_activation_time_change_activate_dialog_msg, oldActivationTime, newActivationTime));
                builder.positiveButton = this.activity.getString(R.string.tickets_activation_time_change_activate_now_dialog_btn);
                builder.negativeButton = this.activity.getString(R.string.dialog_back);
                builder.requestCode = 752;
                this.activity.attachDialog(builder);
                return;
            }
        }

        // Fail
        if ("NETWORK".equals(error.getErrorKind())) {
            this.activity.showErrorDialog(R.string.tickets_activation_error_message);
        } else {
            this.activity.showErrorMessage(error.getMessage());
        }
    }

    @Override
    public final void onSuccess(Ticket ticket) {
        TicketsRecommendationActivity activity = this.activity;

        if (activity.isFinishing()) {
            return;
        }

        if (activity.progressDialog != null) {
            activity.progressDialog.dismissAllowingStateLoss();
        }

        // Logs from this.ticket, the ticket that was sent, not the one passed in. The mode is
        // "immediately" when its activation time is null or empty, otherwise "at_time".
        AnalyticsLogger.instance.logTicketActivate(
                activity.origin,
                this.ticket.getProduct().getId(),
                TextUtils.isEmpty(this.ticket.getActivationTime()) ? "immediately" : "at_time",
                this.ticket.getActivationTime(),
                TicketUtils.splitZones(this.ticket.getProduct().getChosenZones()));

        // Opens the tickets intent from MainActivity, then finishes this activity so it leaves the
        // back stack.
        activity.startActivity(MainActivity.createTicketsIntent(activity, null, true));
        activity.finish();
    }

    @Override
    public final void onFailure() {
        TicketsRecommendationActivity activity = this.activity;

        if (activity.isFinishing()) {
            return;
        }

        if (activity.progressDialog != null) {
            activity.progressDialog.dismissAllowingStateLoss();
        }
        // A failure without an ApiError always gets the same generic title and message.
        activity.showDialog(R.string.tickets_activation_error_title, R.string.tickets_activation_error_message, -1);
    }
}
