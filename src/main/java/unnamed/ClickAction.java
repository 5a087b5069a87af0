/*
 * One click listener class serves several screens: kind picks the action, and target is cast to
 * the object that action needs. Each kind must therefore be paired with a target of the matching
 * type, or the cast fails when the click arrives.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.activities.LoginActivity;
import cz.pelvedex.praguepublictransport.activities.PaymentCardSelectionActivity;
import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;

public final class ClickAction implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 are explicit; any other value, including a negative one, falls to the
        // default branch and treats target as a TicketsBuyActivity.
        switch (this.kind) {
            case 0:
                ((ImageView) this.target).performClick();
                return;
            case 1:
                LoginActivity activity = (LoginActivity) this.target;
                int i = LoginActivity.DEFAULT_CODE;
                LoginActivity loginActivity2 = activity.loginActivity;
                // Uses the activity's loginActivity field as the intent's context and opens
                // registration.
                activity.startActivity(new Intent(loginActivity2, RegistrationActivity.class));
                return;
            case 2:
                ParkingSettingsFragment parkingSettingsFragment = (ParkingSettingsFragment) this.target;
                // Launches card selection with the "parking" key and a null third argument through
                // the fragment's paymentLauncher.
                parkingSettingsFragment.paymentLauncher.launch(PaymentCardSelectionActivity.createIntent(parkingSettingsFragment.context, "parking", null));
                return;
            case 3:
                SearchFragment searchFragment = (SearchFragment) this.target;
                searchFragment.openWhisperer(3, 0, searchFragment.fromPlace, "");
                return;
            default:
                TicketsBuyActivity ticketsBuyActivity = (TicketsBuyActivity) this.target;
                int i2 = TicketsBuyActivity.EMPTY_CODE;
                ticketsBuyActivity.binding.actionButton.performClick();
        }
    }
}
