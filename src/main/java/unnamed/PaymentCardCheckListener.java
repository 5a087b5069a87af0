/*
 * Check-box listener for one card row in the payment-card selection list. It keeps exactly one
 * card selected: checking a box makes its card the activity's current selection and redraws the
 * list, and unchecking is undone at once.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cz.pelvedex.praguepublictransport.activities.PaymentCardSelectionActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

import java.util.List;

public final class PaymentCardCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final PaymentCardSelectionActivity activity;
	public final PaymentCard paymentCard;
	public final List cards;
	public final CheckBox checkBox;

	public PaymentCardCheckListener(PaymentCardSelectionActivity activity, PaymentCard paymentCard, List cards, CheckBox checkBox) {
		this.activity = activity;
		this.paymentCard = paymentCard;
		this.cards = cards;
		this.checkBox = checkBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		int DEFAULT_VALUE = PaymentCardSelectionActivity.DEFAULT_VALUE;
		if (isChecked) {
			java.lang.String paymentCard = this.paymentCard.getPaymentIdOriginal();
			PaymentCardSelectionActivity activity = this.activity;
			// The selection is stored as the card's original payment ID and assigned before
			// showCards runs, so it is in place when the list is redrawn.
			activity.currentSelectedId = paymentCard;
			activity.showCards(cards);
			return;
		}
		// the selected card cannot be unchecked
		checkBox.setChecked(true);
	}
}
