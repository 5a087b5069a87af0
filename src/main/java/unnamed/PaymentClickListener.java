package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.ArrayList;
import java.util.List;

/**
 * kind 5: the payment row of the parking purchase offers the saved cards and a new card ("csob"
 * with or without a card, as updatePaymentSection and AnalyticsLogger.paymentMethodName read them).
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final int kind;
    public final ParkingPurchaseActivity activity;

    public PaymentClickListener(int kind, ParkingPurchaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        List<PaymentCard> cards = activity.paymentCards != null ? activity.paymentCards : new ArrayList<>();
        PopupMenu popupMenu = new PopupMenu(activity, view);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < cards.size(); i++) {
            menu.add(0, i, i, cards.get(i).getNameForView());
        }
        menu.add(0, cards.size(), cards.size(), activity.getString(StringRes.parking_payment_new_card_option));
        popupMenu.setOnMenuItemClickListener(item -> {
            activity.paymentMethod = "csob";
            activity.selectedCard = item.getItemId() < cards.size() ? cards.get(item.getItemId()) : null;
            activity.updatePaymentSection(activity.selectedCard, activity.paymentMethod, activity.saveCard);
            return true;
        });
        popupMenu.show();
    }
}
