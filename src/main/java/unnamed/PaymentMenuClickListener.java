/*
 * Click listener that opens a payment method popup under the selector. Saved cards come first,
 * with item id and order equal to their list index, then Google Pay when data has loaded, then the
 * new-card option last. The listener gets the same card list, so a chosen id can index into it.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMenuClickListener implements View.OnClickListener {
    public final PassBuySummaryFragment host;
    public final boolean allowGooglePayReset;

    public PaymentMenuClickListener(PassBuySummaryFragment host, boolean allowGooglePayReset) {
        this.host = host;
        this.allowGooglePayReset = allowGooglePayReset;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        PassBuySummaryFragment fragment = this.host;
        PopupMenu popup = new PopupMenu(fragment.context, fragment.binding.paymentMethodSelector);
        Menu menu = popup.getMenu();
        // A separate list, so the indices given to the listener match the menu even if savedCards
        // changes later.
        ArrayList cards = new ArrayList();
        List<PaymentCard> savedCards = fragment.savedCards;

        if(savedCards != null && !savedCards.isEmpty()) {
            cards.addAll(fragment.savedCards);
            for(int i = 0; i < cards.size(); ++i) {
                // Example: two cards get ids and order 0 and 1, Google Pay order 2, the new-card
                // option order 3.
                menu.add(0, i, i, ((PaymentCard)cards.get(i)).getNameForView());
            }
        }

        int extraOptions;
        if(fragment.dataLoaded) {
            // An id one below Integer.MAX_VALUE, which stays apart from card indices and from the
            // new-card id.
            menu.add(0, 2147483646, cards.size(), fragment.getString(StringRes.parking_payment_google_pay));
            extraOptions = 1;
        }
        else {
            // When Google Pay is not offered, a saved googlepay choice is switched to csob and the
            // screen is refreshed so the shown method is one the menu can pick.
            if(this.allowGooglePayReset && AppPreferences.instance.getPaymentMethod().equals("googlepay")) {
                AppPreferences.instance.savePaymentMethod("csob");
                fragment.updatePaymentUi();
            }
            extraOptions = 0;
        }

        // Order follows the cards and optional Google Pay, so this item is always last.
        menu.add(0, Integer.MAX_VALUE, cards.size() + extraOptions, fragment.getString(StringRes.parking_payment_new_card_option));
        popup.setOnMenuItemClickListener(new PaymentCardMenuListener(fragment, cards));
        popup.show();
    }
}
