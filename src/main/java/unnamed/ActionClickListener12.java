/*
 * Runs one of several screen actions when a view is clicked, chosen by the action code given at
 * construction. The single target object is cast to whatever type that action needs, so the code
 * and the target must be created as a matching pair.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SwitchCompat;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingHistoryActivity;
import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

public final class ActionClickListener12 implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // The target's runtime type must fit the code: 1 needs ParkingSettingsFragment, 2
        // PaymentCardDetailActivity, 4 TicketsBuyActivity, and every other value, including 3, a
        // SwitchCompat. A mismatch throws ClassCastException on click.
        switch(action) {
            case 1:
                ((ParkingSettingsFragment)target).binding.taxDocuments.toggle();
                break;
            case 2:
                PaymentCardDetailActivity activity = (PaymentCardDetailActivity)target;
                int defaultValue = PaymentCardDetailActivity.DEFAULT_VALUE;
                PaymentCard card = activity.editedCard;
                // Opens the parking history filtered to the card currently being edited, with the
                // invoice extra set to true.
                Intent intent = new Intent(activity, ParkingHistoryActivity.class);
                intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_PARKING_FILTER_PAYMENT_CARD", card);
                intent.putExtra("cz.pelvedex.praguepublictransport.extras.EXTRA_INVOICE_ACTIVITY", true);
                activity.startActivity(intent);
                break;
            case 4:
                TicketsBuyActivity buyActivity = (TicketsBuyActivity)target;
                int emptyCode = TicketsBuyActivity.EMPTY_CODE;
                // The popup is anchored to the activation type panel, and its item listener gets
                // the buy activity to act on the chosen entry.
                PopupMenu popup = new PopupMenu(buyActivity.activity, buyActivity.binding.activationTypePanel);
                popup.getMenuInflater().inflate(MenuIds.menu_ticket_buy_activation_type, popup.getMenu());
                popup.setOnMenuItemClickListener(new ActivationTypeMenuListener(buyActivity));
                popup.show();
                break;
            // performClick makes the switch handle the click as a real tap would, including
            // toggling its checked state.
            default:
                ((SwitchCompat)target).performClick();
                break;
        }
    }

    public ActionClickListener12(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
