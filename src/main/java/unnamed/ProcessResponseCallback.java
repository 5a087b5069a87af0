/*
 * Handles the backend's reply to the 3-D Secure process step for a pass payment, and reaches the
 * fragment through its SdkInitCallback. Replies are dropped while the fragment is detached or
 * hidden. A reply without actions ends the flow with an order status check. A reply with actions
 * starts the SDK challenge, whose events return to the fragment as the ChallengeStatusReceiver.
 * Errors and failures go to handlePaymentResult.
 */
package unnamed;

import androidx.annotation.NonNull;

import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsPassProcessResponse;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProcessResponseCallback implements Callback<ThreeDsPassProcessResponse> {

    public final SdkInitCallback sdkInitCallback;

    public ProcessResponseCallback(SdkInitCallback sdkInitCallback) {
        this.sdkInitCallback = sdkInitCallback;
    }

    @Override
    public void onResponse(@NonNull Call<ThreeDsPassProcessResponse> call, @NonNull Response<ThreeDsPassProcessResponse> response) {
        PassBuySummaryFragment fragment = sdkInitCallback.fragment;
        if (!fragment.isAdded() || !fragment.isVisible()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getActions() == null) {
                if (fragment.listener != null) {
                    fragment.listener.checkOrderStatus(String.valueOf(response.body().getOrder().getOrderId()), true);
                }
                fragment.closeThreeDsTransaction();
            } else {
                // Set before the challenge so that the fragment's cancel, timeout and onResume
                // paths check this order's status.
                fragment.orderIdText = Long.toString(fragment.orderId);
                String appUrl = ThreeDSUtils.getAppUrlForChallenge(true) + fragment.transaction.getAuthenticationRequestParameters().getSDKTransactionID();

                ThreeDSUtils.challenge(fragment.transaction, fragment.getActivity(), response.body().getSdkChallenge(), fragment, 5, appUrl);
            }
        } else {
            // With these flags, handlePaymentResult hides progress, marks the result pending and
            // closes the transaction.
            fragment.handlePaymentResult(true, true, false);
        }
    }

    @Override
    public void onFailure(@NonNull Call<ThreeDsPassProcessResponse> call, @NonNull Throwable t) {
        PassBuySummaryFragment fragment = sdkInitCallback.fragment;
        if (!fragment.isAdded() || !fragment.isVisible()) {
            return;
        }
        AppLogger.logException(t);
        fragment.handlePaymentResult(true, true, false);
    }
}
