/*
 * Handles the backend reply to a 3DS process request, reaching the activity through the stored
 * init callback. A successful reply without actions needs no challenge, so the order status is
 * fetched and the 3DS progress hidden. A reply with actions starts an SDK challenge. An
 * unsuccessful reply or a network failure clears the pending order, hides progress and shows the
 * purchase error sheet. Every path returns early once the activity is finishing.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import cz.pelvedex.praguepublictransport.models.threeDs.ThreeDsProcessResponse;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppLogger;

public final class ThreeDsProcessCallback implements Callback<ThreeDsProcessResponse> {

    public final ThreeDsInitCallback initCallback;

    public ThreeDsProcessCallback(ThreeDsInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public final void onResponse(Call<ThreeDsProcessResponse> call, Response<ThreeDsProcessResponse> response) {
        TicketsBuyActivity activity = initCallback.activity;
        if (activity.isFinishing()) return;

        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getActions() == null) {
                activity.fetchOrderStatus(String.valueOf(response.body().getOrder().getId()), false);
                activity.hideThreeDsProgress();
                return;
            }

            // The challenge app URL is the base URL from ThreeDSUtils followed directly by the SDK
            // transaction id of the activity's current transaction.
            String appUrl = ThreeDSUtils.getAppUrlForChallenge(false) + activity.threeDsTransaction.getAuthenticationRequestParameters().getSDKTransactionID();

            ThreeDSUtils.challenge(
                    activity.threeDsTransaction, activity,
                    response.body().getSdkChallenge(), activity,
                    5, appUrl);
        } else {
            activity.clearPendingOrder();
            activity.hideThreeDsProgress();
            AppLogger.logger.log(response.message());
            activity.showPurchaseErrorDialog();
        }
    }

    @Override
    public final void onFailure(Call<ThreeDsProcessResponse> call, Throwable t) {
        TicketsBuyActivity activity = initCallback.activity;
        if (activity.isFinishing()) return;

        AppLogger.logError(t);
        activity.clearPendingOrder();
        activity.hideThreeDsProgress();
        activity.showPurchaseErrorDialog();
    }
}
