/*
 * Handles a choice in ParkingPurchaseActivity's payment method popup. The item id picks the
 * default method without a card, the second method, or a saved card by list index. The choice is
 * written to preferences, the activity's payment section is refreshed, and prices reload when the
 * selected card changed.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;

public final class PaymentMethodMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ParkingPurchaseActivity activity;
    public final ArrayList paymentCards;

    public PaymentMethodMenuListener(ParkingPurchaseActivity activity, ArrayList paymentCards) {
        this.activity = activity;
        this.paymentCards = paymentCards;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ParkingPurchaseActivity activity = this.activity;
        PaymentCard prevCard = activity.selectedCard;
        String prevPaymentId = prevCard != null ? prevCard.getPaymentIdOriginal() : null;
        String method = "csob";
        // Integer.MAX_VALUE and the value one below it are reserved ids; every other id must be a
        // valid index into paymentCards, or get throws.
        if (item.getItemId() == Integer.MAX_VALUE) {
            activity.selectedCard = null;
            activity.paymentMethod = "csob";
        } else if (item.getItemId() == 2147483646) {
            activity.selectedCard = null;
            activity.paymentMethod = "googlepay";
            method = "googlepay";
        } else {
            int cardIndex = item.getItemId();
            activity.selectedCard = (PaymentCard) this.paymentCards.get(cardIndex);
            activity.paymentMethod = "csob";
        }
        PreferencesManager manager = PreferencesManager.instance;
        // Only the second method is stored under its own string; a card and the default both store
        // the default string. commit writes before the section refresh.
        manager.getEditor().putString("parking_payment_method", method);
        manager.getEditor().commit();
        activity.updatePaymentSection(activity.selectedCard, activity.paymentMethod, activity.saveCard);
        PaymentCard newCard = activity.selectedCard;
        // Reloads prices whenever the selected card changed, including going from
        // no card to a card.
        if ((newCard == null && prevPaymentId != null) || (newCard != null && (prevPaymentId == null || !prevPaymentId.equals(newCard.getPaymentIdOriginal())))) {
            // Example: previous card id "A" and new card "A" skip the reload, while going from a
            // card to none reloads.
            activity.loadPriceList(true);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
