/*
 * Handles the reply to a Google Pay configuration request for one of two parking purchase screens.
 * When tower is set, onSuccess stores the returned info on the tower activity and creates its
 * payments client, and onResult does nothing. Otherwise it works on activity, but only while that
 * activity's googlePayLauncher is set: onSuccess stores the info, creates a payments client and
 * asks whether Google Pay is ready, and onResult logs a failure when its flag is false.
 */
package unnamed;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.Wallet;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingTowerPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.GooglePayInfo;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;

import org.json.JSONObject;

import retrofit2.Retrofit;

public final class ParkingGooglePayCallback extends ParkingResponseCallback<BaseParkingResponse<GooglePayInfo>> {
    public final ParkingPurchaseActivity activity;
    /** Set instead of activity for the parking tower purchase (kind 1), which pays through paymentListener. */
    public ParkingTowerPurchaseActivity tower;

    /**
     * kind is accepted but not stored, and activity stays null here, so each callback checks tower
     * before touching activity.
     */
    public ParkingGooglePayCallback(ParkingTowerPurchaseActivity tower, Retrofit retrofit, int kind) {
        this((ParkingPurchaseActivity) null, retrofit);
        this.tower = tower;
    }

    public ParkingGooglePayCallback(ParkingPurchaseActivity parkingPurchaseActivity, Retrofit retrofit) {
        super(retrofit);
        this.activity = parkingPurchaseActivity;
    }

    @Override // unnamed.ApiCallback
    public final void onResult(BaseParkingResponse<GooglePayInfo> baseParkingResponse, boolean z) {
        if (tower != null) return;
        ParkingPurchaseActivity parkingPurchaseActivity = this.activity;
        if (parkingPurchaseActivity.googlePayLauncher != null && !z) {
            Object[] objArr = new Object[0];
            AppLogger.instance.logError("Parking googlePayInfo call failed.", objArr);
        }
    }

    @Override // unnamed.ApiCallback
    public final void onSuccess(BaseParkingResponse<GooglePayInfo> baseParkingResponse) {
        if (tower != null) {
            // The data is stored even when null, replacing any earlier value; no readiness check
            // is made for the tower activity.
            tower.googlePayInfo = baseParkingResponse.getData();
            if (tower.googlePayInfo != null) {
                // The environment is 3 only when getEnvironment() equals exactly "TEST", otherwise
                // 1; a null environment throws NullPointerException.
                tower.paymentListener = Wallet.getPaymentsClient(tower, new Wallet.WalletOptions.Builder().setEnvironment(tower.googlePayInfo.getEnvironment().equals("TEST") ? 3 : 1).build());
            }
            return;
        }
        ParkingPurchaseActivity parkingPurchaseActivity = this.activity;
        if (parkingPurchaseActivity.googlePayLauncher != null) {
            GooglePayInfo data = baseParkingResponse.getData();
            parkingPurchaseActivity.googlePayInfo = data;
            if (data != null) {
                Wallet.WalletOptions options = new Wallet.WalletOptions.Builder().setEnvironment(data.getEnvironment().equals("TEST") ? 3 : 1).build();
                parkingPurchaseActivity.paymentsClient = Wallet.getPaymentsClient(parkingPurchaseActivity, options);
                JSONObject readyToPayJson = GooglePayRequestFactory.createIsReadyToPayJson(data);
                // A null JSON skips the readiness request but keeps the new client.
                if (readyToPayJson != null) {
                    IsReadyToPayRequest readyToPayRequest = IsReadyToPayRequest.fromJson(readyToPayJson.toString());
                    // The listener is bound to the activity, so Play services drops it when the
                    // activity stops; ActionCallback with kind 1 handles the result.
                    parkingPurchaseActivity.paymentsClient.isReadyToPay(readyToPayRequest).addOnCompleteListener(parkingPurchaseActivity, new ActionCallback(1, parkingPurchaseActivity));
                }
            }
        }
    }
}
