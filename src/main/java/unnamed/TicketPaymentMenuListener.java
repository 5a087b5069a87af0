/*
 * Handles a choice from the payment popup in TicketsBuyActivity: it stores the chosen payment
 * method in AppPreferences, sets or clears the activity's selected card, and refreshes the payment
 * UI.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;

public final class TicketPaymentMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final TicketsBuyActivity activity;
    public final ArrayList paymentCards;

    public TicketPaymentMenuListener(TicketsBuyActivity ticketsBuyActivity, ArrayList arrayList) {
        this.activity = ticketsBuyActivity;
        this.paymentCards = arrayList;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        TicketsBuyActivity ticketsBuyActivity = this.activity;
        // The two highest item ids are reserved for entries without a stored card
        if (itemId == Integer.MAX_VALUE) {
            ticketsBuyActivity.selectedCard = null;
            AppPreferences.instance.savePaymentMethod("csob");
        } else if (menuItem.getItemId() == 2147483646) {
            ticketsBuyActivity.selectedCard = null;
            AppPreferences.instance.savePaymentMethod("googlepay");
        } else {
            AppPreferences.instance.savePaymentMethod("csob");
            // Other ids index paymentCards directly, so menu item ids must match list positions;
            // an id past the end of the list throws IndexOutOfBoundsException.
            ticketsBuyActivity.selectedCard = (PaymentCard) this.paymentCards.get(menuItem.getItemId());
        }
        // The masterpass check reads the stored method after the save above; if it matches, the UI
        // is refreshed first, then the method is reset to csob and the order price is reloaded for
        // the current ticket count.
        boolean equals = AppPreferences.instance.getPaymentMethod().equals("masterpass");
        ticketsBuyActivity.updatePaymentUi();
        if (equals) {
            AppPreferences.instance.savePaymentMethod("csob");
            ticketsBuyActivity.loadOrderPrice(ticketsBuyActivity.ticketCount);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
