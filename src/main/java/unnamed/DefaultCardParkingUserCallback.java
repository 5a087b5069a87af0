/*
 * Handles the parking server's reply to a change of the user's default payment card. On success it
 * saves the returned user in the preferences and then marks paymentMethod as the default in the
 * activity. On an error it logs the server's dialog message and closes the activity with the type
 * "parking". Both paths do nothing once the activity is finishing.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.PaymentCardSelectionActivity;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import retrofit2.Retrofit;

public final class DefaultCardParkingUserCallback extends ParkingResponseCallback<BaseParkingResponse<ParkingUser>> {
    public final PaymentCardSelectionActivity activity;
    public final String paymentMethod;

    public DefaultCardParkingUserCallback(PaymentCardSelectionActivity paymentCardSelectionActivity, Retrofit retrofit, String str) {
        super(retrofit);
        this.activity = paymentCardSelectionActivity;
        this.paymentMethod = str;
    }

    @Override
    public void onResult(BaseParkingResponse<ParkingUser> callResult, boolean hadConnectionFailure) {
        if (this.activity.isFinishing()) {
            return;
        }
        String errorDialogMsg = callResult.getErrorDialogMsg();
        Object[] os = new Object[0];
        AppLogger.logger.error(errorDialogMsg, os);
        int i = PaymentCardSelectionActivity.DEFAULT_VALUE;
        this.activity.finishWithType("parking");
    }

    @Override
    public void onSuccess(BaseParkingResponse<ParkingUser> response) {
        // A reply without user data leaves both the stored user and the card selection unchanged.
        if (this.activity.isFinishing() || response == null || response.getData() == null) {
            return;
        }
        AppPreferences.instance.saveParkingUser(response.getData());
        int i = PaymentCardSelectionActivity.DEFAULT_VALUE;
        this.activity.setDefaultCard(this.paymentMethod);
    }
}
