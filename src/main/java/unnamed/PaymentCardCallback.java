/*
 * Handles the server's reply after a payment card is saved from its detail screen. Both callbacks
 * run the same steps. They do nothing once the activity is finishing. If the card's current
 * one-click status differs from the stored wasOneClickCard flag, they start a one-click settings
 * update. Otherwise they finish the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;

import retrofit2.Retrofit;

public final class PaymentCardCallback extends ParkingResponseCallback<BaseParkingResponse<Void>> {
    public final PaymentCardDetailActivity activity;

    public PaymentCardCallback(PaymentCardDetailActivity activity, Retrofit apiErrorConverter) {
        super(apiErrorConverter);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseParkingResponse<Void> baseParkingResponse) {
        PaymentCardDetailActivity paymentCardDetailActivity = this.activity;
        // A finishing activity gets no result and no further update.
        if (paymentCardDetailActivity.isFinishing()) {
            return;
        }
        // When the flag and the current status differ, only updateOneClickSettings runs with the
        // card's original payment id. The activity is not finished on this path.
        if (paymentCardDetailActivity.wasOneClickCard != PaymentCardDetailActivity.isOneClickPaymentCard(paymentCardDetailActivity.editedCard.getPaymentIdOriginal())) {
            paymentCardDetailActivity.updateOneClickSettings(paymentCardDetailActivity.editedCard.getPaymentIdOriginal());
            return;
        }
        paymentCardDetailActivity.setResult(Activity.RESULT_OK);
        paymentCardDetailActivity.finish();
    }

    /**
     * The boolean argument is not read, so this path ends exactly as onSuccess does.
     */
    @Override
    public final void onResult(BaseParkingResponse<Void> baseParkingResponse, boolean z) {
        PaymentCardDetailActivity paymentCardDetailActivity = this.activity;
        if (paymentCardDetailActivity.isFinishing()) {
            return;
        }
        if (paymentCardDetailActivity.wasOneClickCard != PaymentCardDetailActivity.isOneClickPaymentCard(paymentCardDetailActivity.editedCard.getPaymentIdOriginal())) {
            paymentCardDetailActivity.updateOneClickSettings(paymentCardDetailActivity.editedCard.getPaymentIdOriginal());
            return;
        }
        paymentCardDetailActivity.setResult(Activity.RESULT_OK);
        paymentCardDetailActivity.finish();
    }
}
