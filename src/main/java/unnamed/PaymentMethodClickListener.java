/*
 * Opens the payment method popup on the tickets-buy screen, anchored to the price text. Saved
 * cards come first, then Google Pay when it is available, then the new card option. Picks are
 * handled by a TicketPaymentMenuListener that gets the same card list.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.tickets.TicketsBuyActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final TicketsBuyActivity activity;
    public final boolean googlePayEnabled;

    public PaymentMethodClickListener(TicketsBuyActivity activity, boolean googlePayEnabled) {
        this.activity = activity;
        this.googlePayEnabled = googlePayEnabled;
    }

    @Override
    public final void onClick(View view) {
        TicketsBuyActivity activity = this.activity;
        boolean googlePayEnabled = this.googlePayEnabled;
        PopupMenu popupMenu = new PopupMenu(activity.activity, activity.binding.priceText);
        Menu menu = popupMenu.getMenu();
        // A copy of the activity's cards, so menu ids stay valid indexes into the list that the
        // menu listener receives.
        ArrayList<PaymentCard> cards = new ArrayList<>();
        List<PaymentCard> paymentCards = activity.paymentCards;
        if (paymentCards != null && !paymentCards.isEmpty()) {
            cards.addAll(activity.paymentCards);
            int i = 0;
            int size = cards.size();
            while (i < size) {
                // Id and order both equal the card index; with two cards they are 0 and 1.
                menu.add(0, i, i, cards.get(i).getNameForView());
                i++;
            }
        }
        // item ids just below Integer.MAX_VALUE mark the Google Pay and new card options
        int googlePayOffset;
        if (activity.googlePayAvailable) {
            menu.add(0, 2147483646, cards.size(), activity.getString(StringRes.parking_payment_google_pay));
            googlePayOffset = 1;
        } else {
            // When the caller enables Google Pay but it is unavailable here, a stored googlepay
            // choice is replaced by csob and the payment UI is refreshed.
            if (googlePayEnabled && AppPreferences.instance.getPaymentMethod().equals("googlepay")) {
                AppPreferences.instance.savePaymentMethod("csob");
                activity.updatePaymentUi();
            }
            googlePayOffset = 0;
        }
        // The new card option always comes last. With two cards and Google Pay, the orders run 0,
        // 1, then 2 for Google Pay and 3 for the new card.
        menu.add(0, Integer.MAX_VALUE, cards.size() + googlePayOffset, activity.getString(StringRes.parking_payment_new_card_option));
        popupMenu.setOnMenuItemClickListener(new TicketPaymentMenuListener(activity, cards));
        popupMenu.show();
    }
}
