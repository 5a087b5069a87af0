package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;

/**
 * Google Pay's isReadyToPay answer for the buy screen (kind 3, the tickets buy activity). Only a successful
 * answer sets whether Google Pay is offered and opens the payment methods on a tap.
 */
public final class ReadyToPayListener implements OnCompleteListener<Boolean> {
    public final int kind;
    public final Object target;

    public ReadyToPayListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        TicketsBuyActivity activity = (TicketsBuyActivity) target;
        if (task.isSuccessful()) {
            activity.googlePayAvailable = Boolean.TRUE.equals(task.getResult());
            activity.binding.paymentMethodPanel.setOnClickListener(new PaymentMethodClickListener(activity, true));
        } else {
            AppLogger.instance.log("Google pay isReadyToPay failed.");
        }
    }
}
