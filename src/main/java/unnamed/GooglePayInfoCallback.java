/*
 * Receives the backend's Google Pay settings for the pass purchase summary and stores them on the
 * fragment. When settings arrive while the fragment is attached, it builds a payments client for
 * the stated environment and asks Google Pay whether it can pay, handing the result to
 * ReadyToPayListener. A failed call clears the stored settings.
 */
package unnamed;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import cz.pelvedex.praguepublictransport.models.GooglePayInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The backend's Google Pay settings for the pass purchase summary: with them the summary asks Google Pay
 * whether it can pay; without them Google Pay is not offered.
 */
public final class GooglePayInfoCallback implements Callback<GooglePayInfo> {
    public final PassBuySummaryFragment fragment;

    public GooglePayInfoCallback(PassBuySummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<GooglePayInfo> call, Response<GooglePayInfo> response) {
        // A detached fragment has no activity for the client or the listener, so the answer is
        // dropped.
        if (!fragment.isAdded()) return;
        GooglePayInfo info = response.body();
        fragment.googlePayInfo = info;
        if (info == null) return;
        // Only the exact string "TEST" selects the test environment; any other value, null
        // included, means production.
        int environment = "TEST".equals(info.getEnvironment()) ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION;
        fragment.paymentsClient = Wallet.getPaymentsClient(fragment.activity, new Wallet.WalletOptions.Builder().setEnvironment(environment).build());
        JSONObject isReadyJson = GooglePayRequestFactory.createIsReadyToPayJson(info);
        // When no readiness JSON can be built, no check runs.
        if (isReadyJson != null) {
            fragment.paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(isReadyJson.toString()))
                    .addOnCompleteListener(fragment.activity, new ReadyToPayListener(4, fragment));
        }
    }

    @Override
    public void onFailure(Call<GooglePayInfo> call, Throwable t) {
        // A cancelled call is neither logged nor allowed to clear settings already stored.
        if (call.isCanceled()) return;
        AppLogger.instance.logError("Passes googlePayInfo call failed.");
        fragment.googlePayInfo = null;
    }
}
