/*
 * Handles the reply when the parking user is loaded before either payment cards or a car are
 * saved. The constructor chosen decides which screen is served: a non-null carActivity selects the
 * car branch in both methods, and otherwise the card detail activity is used. On success, the user
 * data goes to app preferences and the pending save resumes. On a result, the car screen dismisses
 * its progress dialog and may show an error. The card screen instead schedules the parking-user
 * worker and then either updates its one-click settings or finishes.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.models.Car;

import android.app.Activity;

import cz.pelvedex.praguepublictransport.activities.PaymentCardDetailActivity;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.List;

import retrofit2.Retrofit;

public final class ParkingUserCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingUser>> {

    /**
     * These card arguments are forwarded unchanged to saveParkingCards once the user is loaded. On
     * the car path they are null or false.
     */
    public final List cards;

    public final PaymentCard card;

    public final boolean forceRefresh;

    public final boolean closeOnDone;

    public final PaymentCardDetailActivity activity;

    /** Set instead of activity when the car detail loads the parking user before saving its car. */
    public CarDetailActivity carActivity;
    public Car originalCar, newCar;
    public boolean isNoChanges;

    public ParkingUserCallback(CarDetailActivity activity, Retrofit retrofit, Car originalCar, Car newCar, boolean isNoChanges) {
        // Delegates with a null card activity and empty card arguments so the final fields are
        // set. Assigning carActivity afterwards is what selects the car branch.
        this((PaymentCardDetailActivity) null, retrofit, null, null, false, false);
        this.carActivity = activity;
        this.originalCar = originalCar;
        this.newCar = newCar;
        this.isNoChanges = isNoChanges;
    }

    public ParkingUserCallback(
            PaymentCardDetailActivity activity, Retrofit retrofit, List cards, PaymentCard card, boolean forceRefresh,
            boolean closeOnDone) {
        super(retrofit);

        this.activity = activity;
        this.cards = cards;
        this.card = card;
        this.forceRefresh = forceRefresh;
        this.closeOnDone = closeOnDone;
    }


    @Override
    public void onSuccess(BaseParkingResponse<ParkingUser> response) {
        if (carActivity != null) {
            // The car is saved only when the response carries user data; a finishing screen or an
            // empty response skips the save.
            if (!carActivity.isFinishing() && response != null && response.getData() != null) {
                AppPreferences.instance.saveParkingUser(response.getData());
                carActivity.saveCar(originalCar, newCar, isNoChanges);
            }
            return;
        }
        final PaymentCardDetailActivity parkingUserCardDetailCallback = activity;

        // The card path relies on activity being non-null whenever carActivity is null.
        if (!parkingUserCardDetailCallback.isFinishing()) {
            if (response != null && response.getData() != null) {
                ParkingUser parkingUser = response.getData();
                AppPreferences.instance.saveParkingUser(parkingUser);
                parkingUserCardDetailCallback.saveParkingCards(cards, card, forceRefresh, closeOnDone);
            }
        }
    }

    @Override
    public void onResult(BaseParkingResponse<ParkingUser> error, boolean repeating) {
        if (carActivity != null) {
            if (!carActivity.isFinishing()) {
                if (carActivity.progressDialog != null) {
                    carActivity.progressDialog.dismissAllowingStateLoss();
                }
                if (error != null) {
                    carActivity.showAlertDialog(carActivity.getString(StringRes.dialog_error), error.getErrorDialogMsg(), -1);
                }
            }
            return;
        }
        final PaymentCardDetailActivity cardActivity = activity;
        if (!cardActivity.isFinishing()) {
            // The worker is scheduled on every result that reaches a non-finishing card screen,
            // before either branch below.
            ParkingViewUtils.scheduleParkingUserWorker(cardActivity);

            // check changes in one click status
            if (cardActivity.wasOneClickCard !=
                    PaymentCardDetailActivity.isOneClickPaymentCard(cardActivity.editedCard.getPaymentIdOriginal())) {
                cardActivity.updateOneClickSettings(cardActivity.editedCard.getPaymentIdOriginal());
            } else {
                cardActivity.setResult(Activity.RESULT_OK);
                cardActivity.finish();
            }
        }
    }

}
