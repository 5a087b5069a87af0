/*
 * Receives the server's reply after a payment card is sent during a parking-tower purchase,
 * reaching the screen through host.activity. On a successful reply with an original payment id,
 * that id and the server time in seconds are stored on the parking user. SaveCardTask then runs
 * with the card given to the constructor. On an unsuccessful reply or a failure, the screen's
 * session detail is opened instead, unless the activity is finishing.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppPreferences;
import unnamed.Logger2;
import unnamed.ParkingPaymentCallback;
import unnamed.ServerClock;

public final class ParkingTowerPurchaseCardCallback implements Callback<PaymentCard> {

    public final ParkingPaymentCallback host;
    public final PaymentCard card;

    public ParkingTowerPurchaseCardCallback(
        ParkingPaymentCallback host,
        PaymentCard card
    ) {
        this.host = host;
        this.card = card;
    }

    @Override
    public final void onResponse(Call<PaymentCard> call, Response<PaymentCard> response) {
        ParkingTowerPurchaseActivity activity = host.activity;

        if (activity.isFinishing()) {
            return;
        }

        if (response.isSuccessful()) {
            // This local card shadows the field, and it is used only to update the stored user.
            PaymentCard card = response.body();
            if (card != null && !TextUtils.isEmpty(card.getPaymentIdOriginal())) {
                ParkingUser user = AppPreferences.instance.getParkingUser();

                ServerClock su = ServerClock.instance;
                if (su == null) {
                    Logger2.error("ServerTime not initialized. Call init(context) first.");
                    // Returns before SaveCardTask, so neither the save task nor the session detail
                    // follows.
                    return;
                }
                // Server milliseconds become whole seconds: 12345 ms gives 12.
                long timestamp = su.now().getTime() / 1000L;

                if (user != null) {
                    user.setDefaultPaymentCardOriginalPaymentId(card.getPaymentIdOriginal());
                    user.setClientTimestamp(timestamp);
                }
                AppPreferences.instance.saveParkingUser(user);
            }
            // Passes the field, the card this callback was built with, not the body of the
            // response.
            activity.new SaveCardTask().execute(this.card);
        } else {
            activity.openSessionDetail(activity.session);
        }
    }

    @Override
    public final void onFailure(Call<PaymentCard> call, Throwable t) {
        ParkingTowerPurchaseActivity activity = host.activity;
        if (!activity.isFinishing()) {
            activity.openSessionDetail(activity.session);
        }
    }
}
