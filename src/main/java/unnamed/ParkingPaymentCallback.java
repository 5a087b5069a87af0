/*
 * Reacts to a fetched parking session according to its payment status. CANCELLED clears the
 * activity's handler and shows a warning banner. PAID either opens the session detail or, when the
 * user asked to save a new card, adds the card on the backend and hands the reply to
 * ParkingTowerPurchaseCardCallback. Any other status, and any API error that is not a server
 * error, schedules one more check while the activity's refreshPending flag is set, and reports an
 * error after that.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseCardCallback;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.models.ApiError;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerSession;

import java.util.Objects;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Handles the result of fetching a parking session's payment status.
 * <p>
 * Based on the response, it either:
 * <ul>
 *   <li>Shows a cancellation notice if the payment was cancelled</li>
 *   <li>Opens the session detail once the payment is complete</li>
 *   <li>Saves the paid card to the backend first, if the user chose to save it</li>
 *   <li>Schedules another status check once, or reports an error</li>
 * </ul>
 */
public final class ParkingPaymentCallback extends ApiCallback {
    /**
     * Screen whose handlers, flags, saved cards and pending card call are read and written here.
     */
    public final ParkingTowerPurchaseActivity activity;
    public final String sessionId;
    public final Retrofit retrofit;

    public ParkingPaymentCallback(@NonNull ParkingTowerPurchaseActivity activity, Retrofit retrofit, String sessionId) {
        super(retrofit);
        this.activity = activity;
        this.retrofit = retrofit;
        this.sessionId = sessionId;
    }

    @Override
    public final void onSuccess(@Nullable Object result) {
        ParkingTowerSession parkingTowerSession = (ParkingTowerSession) result;
        // Nothing happens once the activity has no context or is finishing, or when the session is
        // null.
        if (activity.context == null || activity.isFinishing() || parkingTowerSession == null) {
            return;
        }
        if (Objects.equals(parkingTowerSession.getPaymentStatus(), "CANCELLED")) {
            activity.dismissProgressDialog();
            // Drops every queued callback and message on handler6, then releases the handler.
            Handler handler = activity.handler6;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                activity.handler6 = null;
            }
            activity.paymentCancelled = true;
            String title = activity.getString(StringRes.dialog_alert);
            String msg = activity.getString(StringRes.tickets_buy_pay_cancelled_title);
            activity.showStatusBanner(ContextCompat.getDrawable(activity.context, DrawableResources2.ic_information_filled_ropid), title, msg, ContextCompat.getDrawable(activity.context, DrawableResources2.background_parking_warning));
        } else if (Objects.equals(parkingTowerSession.getPaymentStatus(), "PAID")) {
            // The detail opens directly unless all of these hold: expiration and masked number are
            // present, a ticket GUID exists, no saved card was selected and the save box was
            // checked.
            if (parkingTowerSession.getExpiration() == null || parkingTowerSession.getMaskedCln() == null || activity.ticketGuid == null || activity.selectedCard != null || !activity.saveCardChecked) {
                activity.openSessionDetail(parkingTowerSession);
                return;
            }
            int id;
            // The new card id follows the last list entry, so saved ids 1, 2, 5 give 6; an empty
            // list gives 1.
            if (activity.savedCards.isEmpty()) {
                id = 1;
            } else {
                List<PaymentCard> list = activity.savedCards;
                PaymentCard lastCard = list.get(list.size() - 1);
                id = lastCard.getId() + 1;
            }
            // The session is stored on the activity before the asynchronous card request starts.
            activity.session = parkingTowerSession;
            // The fourth argument is the masked number's last four characters, so a number ending
            // in 1234 gives 1234; a number shorter than four characters makes substring throw.
            PaymentCard paymentCard = new PaymentCard(id, activity.ticketGuid, parkingTowerSession.getMaskedCln(), parkingTowerSession.getMaskedCln().substring(parkingTowerSession.getMaskedCln().length() - 4), parkingTowerSession.getExpiration(), parkingTowerSession.getMaskedCln());
            // Any earlier card call is cancelled, and so is the unique work under the
            // PaymentCardsWorker name, before the new add-card call replaces cardCall.
            Call<PaymentCard> cardCall = activity.cardCall;
            if (cardCall != null) {
                cardCall.cancel();
            }
            WorkManager.getInstance(activity.context).cancelUniqueWork("cz.pelvedex.praguepublictransport.PaymentCardsWorker");
            activity.cardCall = retrofit.create(BackendApi.PaymentCardsApi.class).addPaymentCard(paymentCard.createJsonForBeMA());
            activity.cardCall.enqueue(new ParkingTowerPurchaseCardCallback(this, paymentCard));
        } else {
            // refreshPending allows one retry: it is cleared before the check is rescheduled, so a
            // second unresolved status reaches onPaymentStatusError.
            if (activity.refreshPending) {
                activity.refreshPending = false;
                activity.schedulePaymentCheck(sessionId);
            } else {
                ApiErrorsKt.toParkingErrorResponse(new Throwable("error"));
                activity.onPaymentStatusError();
            }
        }
    }

    /**
     * Server errors are ignored here; other API errors follow the same retry-once rule as an
     * unresolved status.
     */
    @Override
    public final void onApiResult(@Nullable ApiError error, boolean isServerError) {
        if (activity.context == null || isServerError) return;
        if (activity.refreshPending) {
            activity.refreshPending = false;
            activity.schedulePaymentCheck(sessionId);
        } else {
            ApiErrorsKt.toParkingErrorResponse(new Throwable("error"));
            activity.onPaymentStatusError();
        }
    }
}
