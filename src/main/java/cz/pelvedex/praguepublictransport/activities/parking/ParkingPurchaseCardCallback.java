/*
 * Receives the server's reply after a payment card is sent during a parking purchase. On a
 * successful reply whose card has an original payment id, that id and the server time in seconds
 * are written to the stored parking user, and SaveCardAndLoadTask runs with the card. On an
 * unsuccessful reply or a network failure, the purchase goes on through updateUserAndContinue with
 * the activity's current card list. Nothing happens once the activity is finishing.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppPreferences;
import unnamed.Logger2;
import unnamed.ServerClock;

public final class ParkingPurchaseCardCallback implements Callback<PaymentCard> {

    public final ParkingPurchaseActivity activity;
    public final ParkingSession session;

    public ParkingPurchaseCardCallback(ParkingPurchaseActivity activity, ParkingSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onResponse(Call<PaymentCard> call, Response<PaymentCard> response) {
        // A closing screen is left untouched, so neither the save nor the continuation runs.
        if (activity.isFinishing()) {
            return;
        }

        if (response.isSuccessful()) {
            PaymentCard card = response.body();
            if (card != null && !TextUtils.isEmpty(card.getPaymentIdOriginal())) {
                ParkingUser user = AppPreferences.instance.getParkingUser();

                ServerClock su = ServerClock.instance;
                if (su == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    // Returning here also skips the save and SaveCardAndLoadTask, so the purchase
                    // does not continue from this reply.
                    return;
                }
                // Milliseconds are divided by 1000 into whole seconds, so 12345 ms becomes 12.
                long timestamp = su.now().getTime() / 1000L;

                if (user != null) {
                    user.setDefaultPaymentCardOriginalPaymentId(card.getPaymentIdOriginal());
                    user.setClientTimestamp(timestamp);
                }
                AppPreferences.instance.saveParkingUser(user);
            }
            // Also reached when the body is null or has no original id, and the card is then
            // handed on unchanged.
            activity.new SaveCardAndLoadTask(session).execute(card);
        } else {
            activity.updateUserAndContinue(session, activity.paymentCards);
        }
    }

    @Override
    public final void onFailure(Call<PaymentCard> call, Throwable t) {
        if (!activity.isFinishing()) {
            activity.updateUserAndContinue(session, activity.paymentCards);
        }
    }
}
