/*
 * Applies a popup-menu payment choice to the pass summary fragment. Two reserved item ids pick a
 * payment method with no card, and any other id picks a stored card by index. The fragment's
 * payment UI is refreshed after every choice.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;

public final class PaymentCardMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PassBuySummaryFragment dialog;
    public final ArrayList cards;

    public PaymentCardMenuListener(PassBuySummaryFragment dialog, ArrayList cards) {
        this.dialog = dialog;
        this.cards = cards;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The reserved ids sit at the top of the int range so they cannot clash with card indices.
        // For example, id 2 selects cards.get(2) and saves the same method as Integer.MAX_VALUE.
        if (menuItem.getItemId() == Integer.MAX_VALUE) {
            this.dialog.selectedCard = null;
            AppPreferences.instance.savePaymentMethod("csob");
        } else if (menuItem.getItemId() == 2147483646) {
            this.dialog.selectedCard = null;
            AppPreferences.instance.savePaymentMethod("googlepay");
        } else {
            AppPreferences.instance.savePaymentMethod("csob");
            this.dialog.selectedCard = (PaymentCard) this.cards.get(menuItem.getItemId());
        }
        this.dialog.updatePaymentUi();
        // Returning true marks the click as handled.
        return true;
    }
}
