/*
 * Click listener that opens PaymentCardDetailActivity for one payment card, putting the card in
 * the intent as a Parcelable extra and starting it through an activity result launcher. The
 * constructor used decides which fragment's launcher and context serve the click. The one taking a
 * ParkingSettingsFragment leaves owner null and sets parkingOwner, and onClick checks parkingOwner
 * first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;

public final class PaymentCardClickListener implements View.OnClickListener {

    public final PaymentSettingsFragment owner;
    public final PaymentCard paymentCard;
    /** Set instead of owner when the parking settings' default card opens its detail. */
    public ParkingSettingsFragment parkingOwner;

    public PaymentCardClickListener(ParkingSettingsFragment fragment, PaymentCard paymentCard, int kind) {
        // Delegates with a null owner; parkingOwner is set afterward because the delegate cannot
        // take it.
        this((PaymentSettingsFragment) null, paymentCard);
        this.parkingOwner = fragment;
    }

    public PaymentCardClickListener(PaymentSettingsFragment paymentSettingsFragment, PaymentCard paymentCard) {
        this.owner = paymentSettingsFragment;
        this.paymentCard = paymentCard;
    }

    @Override
    public final void onClick(View v) {
        if (parkingOwner != null) {
            // This path returns early, so the null owner is never read when parkingOwner is set.
            parkingOwner.paymentLauncher.launch(new Intent(parkingOwner.context, PaymentCardDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PAYMENT_CARD", (Parcelable) paymentCard));
            return;
        }
        // Reached only when parkingOwner is null; owner must then be non-null, or reading its
        // launcher throws.
        PaymentSettingsFragment this_ = this.owner;
        final PaymentCard paymentCard = this.paymentCard;
        ActivityResultLauncher<Intent> activityResultLauncher = this_.cardDetailLauncher;
        Context requireContext = this_.context;
        activityResultLauncher.launch(new Intent(requireContext, PaymentCardDetailActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PAYMENT_CARD", (Parcelable) paymentCard));
    }
}
