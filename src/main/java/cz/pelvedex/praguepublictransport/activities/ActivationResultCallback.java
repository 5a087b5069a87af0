/*
 * Reacts to the three outcomes of a ticket activation on behalf of an InspectionActivity. Each
 * handler first checks that the activity is not finishing, so a late result never touches a
 * closing screen. Success stores the ticket, refreshes alarms and reloads tickets. Error and
 * failure dismiss the progress dialog and show a message.
 */
package cz.pelvedex.praguepublictransport.activities;

import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.Ticket;

import unnamed.AppPreferences;
import unnamed.StringRes;
import unnamed.TicketActivationManager;
import unnamed.TicketAlarmScheduler;

public final class ActivationResultCallback implements TicketActivationManager.Callback {
    public final InspectionActivity activity;

    public ActivationResultCallback(InspectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Ticket ticket) {
        if (!activity.isFinishing()) {
            activity.activeTicket = ticket;
            // Expiry alarms are rescheduled only when the account's alert-on-expiration setting is
            // on; otherwise the alarm scheduler is not touched.
            if (AppPreferences.instance.getAccount().getSettings().isAlertOnTicketExpiration())
                TicketAlarmScheduler.getInstance().reload();

            activity.new LoadTicketsTask().execute(new Integer[0]);
        }
    }

    @Override
    public final void onError(ApiError apiError) {
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismissAllowingStateLoss();
            }
            // A network-kind error gets the fixed activation message; any other kind shows the
            // text carried by the ApiError.
            if ("NETWORK".equals(apiError.getErrorKind()))
                activity.showErrorDialog(StringRes.tickets_activation_error_message);
            else
                activity.showErrorMessage(apiError.getMessage());
        }
    }

    @Override
    public final void onFailure() {
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismissAllowingStateLoss();
            }
            activity.showDialog(StringRes.tickets_activation_error_title, StringRes.tickets_activation_error_message, -1);
        }
    }
}
