/*
 * Activation listener that, on confirmation, activates a ticket from an InspectionActivity.
 * Without a network connection it dismisses any open progress dialog and shows a connection error.
 * Otherwise it shows a progress dialog and starts activation through TicketActivationManager, with
 * a result callback bound to the same activity.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.InspectionActivity;
import cz.pelvedex.praguepublictransport.models.Ticket;

public final class TicketActivationCallback implements TicketActivationDialog.ActivationListener {

    public final InspectionActivity activity;
    public final Ticket ticket;

    public TicketActivationCallback(InspectionActivity activity, Ticket ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public void onActivate() {
        InspectionActivity activity = this.activity;
        int i = InspectionActivity.DEFAULT_FLAG;
        if (!DeviceStateUtils.isConnected(activity.activity)) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismissAllowingStateLoss();
            }
            activity.showAlertDialog(activity.getString(R.string.dialog_error), activity.getString(R.string.err_connection_error_communication), -1);
        } else {
            // The returned dialog is stored back on the activity, so a later offline attempt can
            // dismiss it.
            activity.progressDialog = DialogFragmentHolder.show(activity.getSupportFragmentManager(), activity.progressDialog, "InspectionActivity.dialogProgress", "InspectionActivity.dialogProgress", activity.getString(R.string.tickets_activation_progress_dialog), false);
            TicketActivationManager.getInstance().activate(activity, ticket, false, new cz.pelvedex.praguepublictransport.activities.ActivationResultCallback(activity));
        }
    }
}
