/*
 * Handles a choice from the payment popup of the parking tower purchase. Two item ids at the top
 * of the int range are fixed choices, and every other id is an index into the card list. The
 * choice is saved to preferences and the payment view is redrawn. The price is fetched again only
 * when the selected card's identity changed.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;

public final class PaymentCardMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ParkingTowerPurchaseActivity activity;
    public final ArrayList cards;

    public PaymentCardMenuClickListener(ParkingTowerPurchaseActivity activity, ArrayList cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ParkingTowerPurchaseActivity activity = this.activity;
        ArrayList cards = this.cards;
        PaymentCard paymentCard = activity.selectedCard;
        // The previous card id is kept so it can be compared after the selection changes.
        String paymentIdOriginal = paymentCard != null ? paymentCard.getPaymentIdOriginal() : null;
        String paymentMethod;
        // Integer.MAX_VALUE chooses the same method string as saved cards, but with no stored
        // card. 2147483646, which is MAX_VALUE - 1, chooses the second method string. Both ids are
        // above any real list index.
        if (menuItem.getItemId() == Integer.MAX_VALUE) {
            activity.selectedCard = null;
            paymentMethod = "csob";
            activity.paymentMethod = "csob";
        } else if (menuItem.getItemId() == 2147483646) {
            activity.selectedCard = null;
            paymentMethod = "googlepay";
            activity.paymentMethod = "googlepay";
        } else {
            // Any other id is used as a list index, so it must be from 0 to size - 1 or get throws
            // IndexOutOfBoundsException.
            int itemId = menuItem.getItemId();
            activity.selectedCard = (PaymentCard) cards.get(itemId);
            paymentMethod = "csob";
            activity.paymentMethod = "csob";
        }
        AppPreferences preferences = AppPreferences.instance;
        preferences.getEditor().putString("parking_payment_method", paymentMethod);
        // commit writes to storage synchronously, before the view update.
        preferences.getEditor().commit();
        activity.updatePaymentMethodView(activity.selectedCard, activity.paymentMethod, activity.saveCardChecked);
        PaymentCard paymentCard2 = activity.selectedCard;
        // Fetches the price again whenever the selected card changed, including going from no
        // card to a card.
        if ((paymentCard2 == null && paymentIdOriginal != null) || (paymentCard2 != null && (paymentIdOriginal == null || !paymentIdOriginal.equals(paymentCard2.getPaymentIdOriginal())))) {
            // Examples: previous "A", new "B" fetches; "A" to "A" does not; "A" to either fixed
            // choice fetches; no card to a fixed choice does not.
            activity.fetchPrice(true);
        }
        return true;
    }
}
