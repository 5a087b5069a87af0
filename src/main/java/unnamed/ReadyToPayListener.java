package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;

/**
 * Google Pay's isReadyToPay answer for a buy screen: kind 3 the tickets buy activity, kind 4 the pass purchase
 * summary. Only a successful answer sets whether Google Pay is offered and opens the payment methods on a tap.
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
        if (kind == 4) {
            PassBuySummaryFragment fragment = (PassBuySummaryFragment) target;
            if (task.isSuccessful()) {
                fragment.dataLoaded = Boolean.TRUE.equals(task.getResult());
                fragment.binding.googlePayButton.setOnClickListener(new PaymentMenuClickListener(fragment, true));
            } else {
                AppLogger.instance.log("Google pay isReadyToPay failed.");
            }
            return;
        }
        TicketsBuyActivity activity = (TicketsBuyActivity) target;
        if (task.isSuccessful()) {
            activity.googlePayAvailable = Boolean.TRUE.equals(task.getResult());
            activity.binding.paymentMethodPanel.setOnClickListener(new PaymentMethodClickListener(activity, true));
        } else {
            AppLogger.instance.log("Google pay isReadyToPay failed.");
        }
    }
}
